package br.com.zenvolin.meuatacadao;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class Token extends GeneratedMessageLite<Token, Token.Builder> implements MessageLiteOrBuilder {
    private static final Token DEFAULT_INSTANCE;
    private static volatile Parser<Token> PARSER;
    public static final int TOKEN_FIELD_NUMBER = 1;
    private String token_ = "";

    public final void setToken(String str) {
        str.getClass();
        this.token_ = str;
    }

    public static Token getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Token parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Token();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"token_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking.
                Parser<Token> parser = PARSER;
                if (parser == null) {
                    synchronized (Token.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getToken() {
        return this.token_;
    }

    static {
        Token token = new Token();
        DEFAULT_INSTANCE = token;
        GeneratedMessageLite.registerDefaultInstance(Token.class, token);
    }

    public static void setTokenOn(Token token, String str) {
        token.setToken(str);
    }

    public static Token newInstance() {
        return new Token();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Token, Builder> implements MessageLiteOrBuilder {
        public Builder setToken(String str) {
            copyOnWrite();
            Token.setTokenOn(instance, str);
            return this;
        }

        public Builder() {
            super(Token.getDefaultInstance());
        }
    }
}

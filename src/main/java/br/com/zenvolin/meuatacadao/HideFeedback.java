package br.com.zenvolin.meuatacadao;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class HideFeedback extends GeneratedMessageLite<HideFeedback, HideFeedback.Builder> implements MessageLiteOrBuilder {
    private static final HideFeedback DEFAULT_INSTANCE;
    public static final int HIDE_FEEDBACK_FIELD_NUMBER = 1;
    private static volatile Parser<HideFeedback> PARSER;
    private boolean hideFeedback_;

    public final void setHideFeedback(boolean hideFeedback) {
        this.hideFeedback_ = hideFeedback;
    }

    public static HideFeedback getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HideFeedback parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HideFeedback();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", new Object[]{"hideFeedback_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking.
                Parser<HideFeedback> parser = PARSER;
                if (parser == null) {
                    synchronized (HideFeedback.class) {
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

    public boolean getHideFeedback() {
        return this.hideFeedback_;
    }

    static {
        HideFeedback hideFeedback = new HideFeedback();
        DEFAULT_INSTANCE = hideFeedback;
        GeneratedMessageLite.registerDefaultInstance(HideFeedback.class, hideFeedback);
    }

    public static void setHideFeedbackOn(HideFeedback hideFeedback, boolean value) {
        hideFeedback.setHideFeedback(value);
    }

    public static HideFeedback newInstance() {
        return new HideFeedback();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<HideFeedback, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(HideFeedback.getDefaultInstance());
        }

        public Builder setHideFeedback(boolean value) {
            copyOnWrite();
            HideFeedback.setHideFeedbackOn(instance, value);
            return this;
        }
    }
}

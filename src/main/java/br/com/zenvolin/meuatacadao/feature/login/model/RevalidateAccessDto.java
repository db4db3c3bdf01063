/*
 * Immutable value carrying one access-valid flag; equals, hashCode and toString all read only that
 * flag, so two instances with the same flag compare equal.
 */
package br.com.zenvolin.meuatacadao.feature.login.model;

public final class RevalidateAccessDto {
    public final boolean isValidAccess;

    public RevalidateAccessDto(boolean isValidAccess) {
        this.isValidAccess = isValidAccess;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RevalidateAccessDto)) return false;
        RevalidateAccessDto that = (RevalidateAccessDto) other;
        return this.isValidAccess == that.isValidAccess;
    }

    public final boolean getValidAccess() {
        return isValidAccess;
    }

    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so equal instances always hash
        // alike.
        return Boolean.hashCode(isValidAccess);
    }

    public String toString() {
        return "RevalidateAccessDto(isValidAccess=" + isValidAccess + ")";
    }
}

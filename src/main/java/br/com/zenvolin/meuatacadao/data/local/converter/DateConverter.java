/*
 * Converts between Date and epoch-millisecond Long values, passing null through both ways; for
 * example new Date(0) maps to 0L and back.
 */
package br.com.zenvolin.meuatacadao.data.local.converter;

import java.util.Date;

public final class DateConverter {
    public final Long toTimestamp(Date date) {
        if (date != null) {
            return Long.valueOf(date.getTime());
        }
        return null;
    }

    public final Date fromTimestamp(Long timestamp) {
        if (timestamp != null) {
            return new Date(timestamp.longValue());
        }
        return null;
    }
}

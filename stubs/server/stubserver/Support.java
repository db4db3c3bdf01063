package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the stand-in server: JSON access, seed date tokens, multipart bodies, PDF and PNG files. */
final class Support {
    private Support() {
    }

    // ---- JSON access -------------------------------------------------------------------------

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k, int def) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return def;
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String k, boolean def) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return def;
        return o.get(k).getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (o == null) return new JsonArray();
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static List<String> list(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else o.addProperty(k, v.toString());
    }

    /** Builds an object from key/value pairs, in order. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    // ---- dates -------------------------------------------------------------------------------

    static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter BR_DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter STAMP6 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");

    static String now(DateTimeFormatter f) {
        return LocalDateTime.now().format(f);
    }

    static LocalDate day(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return s.contains("/") ? LocalDate.parse(s.trim(), BR_DAY) : LocalDate.parse(s.trim().substring(0, 10), ISO_DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A competence is a month; accepts "yyyy-MM", "yyyy-MM-dd", "MM/yyyy" and "dd/MM/yyyy"; blank means the current month. */
    static YearMonth competence(String s) {
        if (s == null || s.isBlank()) return YearMonth.now();
        String t = s.trim();
        try {
            if (t.matches("\\d{4}-\\d{2}.*")) return YearMonth.parse(t.substring(0, 7), MONTH);
            if (t.matches("\\d{2}/\\d{4}")) return YearMonth.parse(t, DateTimeFormatter.ofPattern("MM/yyyy"));
            LocalDate d = day(t);
            if (d != null) return YearMonth.from(d);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    private static final Pattern TOKEN = Pattern.compile("^@(today|month)([+-]\\d+)?(?:\\|(.+))?$");

    /** Replaces the seed's @today/@month tokens by dates, in place. */
    static JsonElement resolveDates(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) o.add(k, resolveDates(o.get(k)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
            return a;
        }
        if (e.getAsJsonPrimitive().isString()) {
            Matcher m = TOKEN.matcher(e.getAsString());
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                boolean month = m.group(1).equals("month");
                String pattern = m.group(3) != null ? m.group(3) : month ? "yyyy-MM" : "yyyy-MM-dd";
                LocalDate d = month ? LocalDate.now().withDayOfMonth(1).plusMonths(n) : LocalDate.now().plusDays(n);
                return new JsonPrimitive(d.atTime(12, 0).format(DateTimeFormatter.ofPattern(pattern)));
            }
        }
        return e;
    }

    static String ascii(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7E]", "");
    }

    // ---- multipart/form-data ------------------------------------------------------------------

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) return parts;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(line);
                    if (n.find()) p.name = n.group(1);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (f.find()) p.filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            p.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
            parts.put(p.name == null ? "part" + parts.size() : p.name, p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- files -------------------------------------------------------------------------------

    /** A one-page PDF (A4, Helvetica) showing the given lines; written by hand with a correct xref table. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 780 Td\n");
        for (String line : lines) {
            String esc = ascii(line).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(esc).append(") Tj T*\n");
        }
        text.append("ET\n");
        byte[] stream = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "endstream"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small PNG picture (stripes in a colour derived from the seed), drawn without fonts. */
    static byte[] png(int seed, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = new Color(0x2E7D32 ^ (seed * 0x3D1F7) & 0xFFFFFF);
        g.setColor(base);
        g.fillRect(0, 0, w, h);
        g.setColor(base.brighter());
        for (int x = 0; x < w; x += 24) g.fillRect(x, 0, 12, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 5, h / 2 - h / 5, 2 * h / 5, 2 * h / 5);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }
}

/*
 * Answers the app's HTTP calls from one in-memory JSON state object shared with StubServer:
 * register() binds each method and path pattern, with its access level, to a handler, and every
 * handler reads and changes that state in place, so later calls see earlier changes. The
 * constructor first gives each user without a password expiry one, from the user's or the global
 * validity days (90 by default), and resets failed logins to 0. Per-user data is built on first
 * use by perUser: from the user's own entry or a deep copy of "default", then passed once through
 * an optional init step, whose once-only rule lives in the initialized set. Uploaded photos and
 * attachments are kept in the blobs map rather than in the JSON state, and the /files routes serve
 * them. New ids come from one counter that starts above 10000, and the /_stub routes return the
 * whole state and the pending recovery codes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.StubServer.Access;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Session;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.unit;
import static stubserver.Support.arr;
import static stubserver.Support.bool;
import static stubserver.Support.num;
import static stubserver.Support.o;
import static stubserver.Support.obj;
import static stubserver.Support.str;

/**
 * The 62 endpoints of AppApiService, AuthApiService and the legacy RemoteService, plus /files and
 * /_stub. Keys are the JSON names of the app's request and response classes.
 */
final class Api {
    private final StubServer s;
    private final JsonObject st;
    private final Set<String> initialized = new HashSet<>();
    /** Binary files kept out of the JSON state: profile photos and justification attachments. */
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> blobTypes = new HashMap<>();
    private int nextId = 10_000;

    Api(StubServer server) {
        this.s = server;
        this.st = server.state;
        for (JsonElement e : s.users()) {
            JsonObject u = e.getAsJsonObject();
            if (!u.has("passwordExpire")) {
                int days = num(u, "passwordExpireDays", num(st, "passwordValidityDays", 90));
                u.addProperty("passwordExpire", LocalDateTime.now().plusDays(days).withNano(0).format(Support.STAMP6));
            }
            u.addProperty("failedLogins", 0);
        }
    }

    void register() {
        Access P = Access.PUBLIC, U = Access.USER;
        // ---- BFF host (AuthApiService) ----
        s.route("POST", "/api/auth/v2/login", P, this::login);
        s.route("POST", "/api/auth/v2/validate-data", P, this::validateData);
        s.route("POST", "/api/auth/v2/login/validate", P, this::validateRegistry);
        s.route("POST", "/api/access-recovery/v2/recovery/email", P, this::recoveryEmail);
        s.route("POST", "/api/access-recovery/v2/forgot/password", P, this::forgotPassword);
        s.route("POST", "/api/access-recovery/v2/reset/password/with-code", P, this::resetWithCode);
        s.route("GET", "/api/work-scale/v1/([^/]+)", U, this::workScale);
        s.route("GET", "/api/user/v1/me", U, r -> ok(userMe(r)));
        s.route("GET", "/api/brand/v1", P, r -> ok(st.getAsJsonArray("brands")));
        s.route("POST", "/api/auth/v1/refresh-token", P, r -> ok(tokens(s.refresh(r.q("token")), null)));
        s.route("GET", "/api/password/v1", P, r -> ok(o("content", st.getAsJsonArray("passwordRules"))));
        s.route("PUT", "/api/auth/v2/change-password-and-return-token", Access.ANY_TOKEN, this::changePassword);
        s.route("GET", "/api/terms/v1/brand/(\\d+)", P, this::terms);
        s.route("POST", "/api/password/v1/(\\d+)/alert", U, this::silenceAlert);
        // ---- API host (AppApiService) ----
        s.route("GET", "/api/holerite/v2", U, r -> ok(payrolls(r)));
        s.route("GET", "/api/holerite/v2/(\\d+)", U, r -> ok(payroll(r, r.pl(1))));
        s.route("GET", "/api/holerite/v2/(\\d+)/pdf", U, r -> StubServer.bytes("application/pdf", payrollPdf(r.user, payroll(r, r.pl(1)))));
        s.route("GET", "/api/holerite/estaaceito", U, r -> ok(perUser("payrollAcceptance", r.uid(), null)));
        s.route("GET", "/api/holerite/aceitaholerite", U, this::acceptPayroll);
        s.route("GET", "/api/holerite/consultar", U, this::searchPayrolls);
        s.route("GET", "/api/vale-transporte", U, r -> ok(vt(r)));
        s.route("POST", "/api/vale-transporte", U, this::vtRequest);
        s.route("GET", "/api/controle-ponto-app/resumo", U, r -> ok(clockSummary(r, Support.competence(r.q("competencia")))));
        s.route("GET", "/api/controle-ponto-app/pendencias", U, this::pendencies);
        s.route("GET", "/api/controle-ponto-app/marcacoes", U, this::appointments);
        s.route("GET", "/api/controle-ponto-app/justificativa/marcacoes", U, this::justificationDays);
        s.route("GET", "/api/controle-ponto-app/justificativa/buscar/(\\d+)", U, this::justification);
        s.route("POST", "/api/controle-ponto-app/justificativa/enviar/([^/]+)", U, this::sendJustification);
        s.route("GET", "/api/pontos-finalizados-app/resumo", U, this::finalizedSummary);
        s.route("GET", "/api/pontos-finalizados-app/competencias", U, this::competences);
        s.route("POST", "/api/pontos-finalizados-app/aprovacao", U, this::approve);
        s.route("GET", "/api/solicitacao-ferias-app/resumo", U, this::vacationSummary);
        s.route("GET", "/api/solicitacao-ferias-app/resumo/saldo-tentativas", U, r -> {
            JsonObject v = vacation(r.uid());
            return ok(o("saldo", num(v, "saldo", 0), "tentativas", num(v, "tentativas", 0)));
        });
        s.route("GET", "/api/solicitacao-ferias-app/opcoes", U, this::vacationOptions);
        s.route("POST", "/api/solicitacao-ferias-app/enviar", U, this::vacationRequest);
        s.route("GET", "/api/usuario/comunicados", U, this::announcements);
        s.route("GET", "/api/usuario/comunicado/(\\d+)", U, this::readAnnouncement);
        s.route("GET", "/api/usuario/comunicados/quantidades", U, this::announcementCounts);
        s.route("GET", "/api/usuario/permissao-registro-ponto", U, r -> ok(new JsonPrimitive(
                bool(toggles(r.user, "filial"), "isPermissaoControlePonto", false) && bool(clock(r.uid()), "permiteMarcacaoApp", true))));
        s.route("GET", "/api/usuario/v2/dadospessoais", U, r -> ok(personalData(r.user)));
        s.route("PUT", "/api/usuario/v2/dadospessoais", U, this::updatePersonalData);
        s.route("POST", "/api/usuario/foto-perfil", U, this::uploadPhoto);
        s.route("POST", "/api/feedbacks", U, this::feedback);
        s.route("DELETE", "/api/post/comentario/(\\d+)", U, this::deleteComment);
        s.route("GET", "/api/usuario/feed/listar", U, this::feed);
        s.route("POST", "/api/post/(\\d+)/comentario", U, this::addComment);
        s.route("GET", "/api/post/(\\d+)/comentario", U, r -> ok(comments(r, post(r.pl(1)))));
        s.route("POST", "/api/post/curtir/(\\d+)", U, this::like);
        s.route("GET", "/api/informe-rendimento", U, this::incomeReports);
        s.route("PUT", "/api/informe-rendimento", U, r -> {
            String v = r.q("aceitaInformeRendimento");
            if (v == null) throw new HttpError(400, "Parametro aceitaInformeRendimento obrigatorio");
            r.user.addProperty("incomeReportAccepted", Boolean.parseBoolean(v));
            return unit();
        });
        s.route("GET", "/api/informe-rendimento/status-aceite", U, r -> ok(new JsonPrimitive(bool(r.user, "incomeReportAccepted", false))));
        s.route("GET", "/api/configuracao/feature-toggle", U, r -> ok(toggles(r.user, r.q("tipo"))));
        s.route("POST", "/api/usuario/cancelar", U, r -> {
            r.user.addProperty("cancelled", true);
            s.revokeAll(r.uid());
            return unit();
        });
        s.route("POST", "/api/usuario/fbtoken", U, r -> {
            String token = str(r.json(), "token");
            if (token == null || token.isBlank()) throw new HttpError(400, "Token obrigatorio");
            r.user.addProperty("firebaseToken", token);
            return unit();
        });
        s.route("POST", "/api/controle-ponto-app/registrar-offline", U, this::offlinePunches);
        s.route("POST", "/api/usuario/revalidar-acesso", U, this::revalidate);
        // ---- API host, legacy RemoteService ----
        s.route("GET", "/api/pesquisa/disponivel", U, this::surveys);
        s.route("GET", "/api/pesquisa/(\\d+)", U, r -> ok(survey(r.pl(1))));
        s.route("GET", "/api/usuario/ferias", U, r -> ok(perUser("legacyVacations", r.uid(), null)));
        // ---- files (absolute URLs in answers; public, like a storage bucket) ----
        s.route("GET", "/files/photo/(\\d+)", P, r -> blob("photo/" + r.p(1)));
        s.route("GET", "/files/attachment/(\\d+)(?:/[^/]+)?", P, r -> blob("attachment/" + r.p(1)));
        s.route("GET", "/files/post/([\\w.-]+)", P, r -> StubServer.bytes("image/png", Support.png(r.p(1).hashCode(), 640, 360)));
        s.route("GET", "/files/income/(\\d+)/(\\d+)\\.pdf", P, this::incomePdf);
        s.route("GET", "/files/payroll/(\\d+)/(\\d+)\\.pdf", P, this::payrollFile);
        // ---- test helpers ----
        s.route("GET", "/_stub/state", P, r -> ok(st));
        s.route("GET", "/_stub/codes", P, r -> ok(section("recoveryCodes")));
    }

    // ======================================================================= state helpers ====

    private JsonObject section(String name) {
        if (!st.has(name) || !st.get(name).isJsonObject()) st.add(name, new JsonObject());
        return st.getAsJsonObject(name);
    }

    /** A user's part of a per-user section: its own seed entry or a copy of "default", set up once. */
    private JsonElement perUser(String name, int uid, Function<JsonElement, JsonElement> init) {
        JsonObject sec = section(name);
        String key = String.valueOf(uid);
        if (!sec.has(key) || sec.get(key).isJsonNull() && !initialized.contains(name + key)) {
            JsonElement d = sec.has("default") ? sec.get("default").deepCopy() : new JsonObject();
            sec.add(key, d);
        }
        if (initialized.add(name + key) && init != null) sec.add(key, init.apply(sec.get(key)));
        return sec.get(key);
    }

    private int newId() {
        return ++nextId;
    }

    private static int registryInt(JsonObject u) {
        try {
            return Integer.parseInt(Support.digits(str(u, "registry")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String absolute(Req r, String path) {
        if (path == null || path.isBlank()) return null;
        return path.startsWith("http") ? path : r.base() + (path.startsWith("/") ? "" : "/") + path;
    }

    private Reply blob(String key) {
        byte[] b = blobs.get(key);
        if (b == null) throw new HttpError(404, "Arquivo nao encontrado");
        return StubServer.bytes(blobTypes.getOrDefault(key, "application/octet-stream"), b);
    }

    private static String required(JsonObject body, String key, String label) {
        String v = str(body, key);
        if (v == null || v.isBlank()) throw new HttpError(400, label + " obrigatorio");
        return v.trim();
    }

    // ============================================================================ auth (BFF) ====

    private static Integer brandOf(JsonObject body) {
        return body.has("brand") && !body.get("brand").isJsonNull() ? body.get("brand").getAsInt() : null;
    }

    /** The one user of a registry (and brand, if given): 404 unknown, 400 when the brand is needed. */
    private JsonObject findUser(String registry, Integer brand) {
        List<JsonObject> found = s.usersByRegistry(registry, brand);
        if (found.isEmpty()) throw new HttpError(404, "Matricula nao encontrada");
        if (found.size() > 1) throw new HttpError(400, "Matricula cadastrada em mais de uma marca: informe a marca");
        return found.get(0);
    }

    private JsonObject tokens(Session session, Boolean expired) {
        return o("accessToken", session.access, "refreshToken", session.refresh, "isPasswordExpired", expired != null ? expired : session.limited);
    }

    private Reply login(Req r) {
        JsonObject b = r.json();
        JsonObject u = findUser(required(b, "registry", "Matricula"), brandOf(b));
        String password = required(b, "password", "Senha");
        if (bool(u, "cancelled", false) || bool(u, "blocked", false)) throw new HttpError(409, "Usuario bloqueado. Procure o RH da sua loja.");
        if (bool(u, "firstAccess", false)) throw new HttpError(422, "Primeiro acesso nao realizado");
        if (!password.equals(str(u, "password"))) {
            int fails = num(u, "failedLogins", 0) + 1;
            u.addProperty("failedLogins", fails);
            if (fails >= 5) {
                u.addProperty("blocked", true);
                throw new HttpError(409, "Usuario bloqueado apos 5 tentativas invalidas");
            }
            throw new HttpError(400, "Matricula ou senha invalida. Tentativas restantes: " + (5 - fails));
        }
        u.addProperty("failedLogins", 0);
        boolean expired = bool(u, "passwordExpired", false) || passwordExpire(u).isBefore(LocalDateTime.now());
        return ok(tokens(s.issue(u, expired), expired));
    }

    private static LocalDateTime passwordExpire(JsonObject u) {
        return LocalDateTime.parse(str(u, "passwordExpire"), Support.STAMP6);
    }

    private Reply validateRegistry(Req r) {
        JsonObject b = r.json();
        String registry = required(b, "registry", "Matricula");
        Integer brand = brandOf(b);
        List<JsonObject> found = s.usersByRegistry(registry, brand);
        if (found.isEmpty()) throw new HttpError(404, "Matricula nao encontrada");
        if (found.stream().allMatch(u -> bool(u, "blocked", false) || bool(u, "cancelled", false))) {
            throw new HttpError(409, "Usuario bloqueado. Procure o RH da sua loja.");
        }
        if (found.size() > 1) return ok(o("registry", registry, "brand", null, "isDuplicated", true, "isFirstAccess", false));
        JsonObject u = found.get(0);
        return ok(o("registry", str(u, "registry"), "brand", num(u, "brand", 0), "isDuplicated", false,
                "isFirstAccess", bool(u, "firstAccess", false)));
    }

    /** First access and identity check: document, birth and admission years; with a password, also sets it. */
    private Reply validateData(Req r) {
        JsonObject b = r.json();
        JsonObject u = findUser(required(b, "registry", "Matricula"), brandOf(b));
        if (bool(u, "blocked", false) || bool(u, "cancelled", false)) throw new HttpError(409, "Usuario bloqueado");
        boolean docOk = Support.digits(str(b, "document")).equals(Support.digits(str(u, "cpf")));
        boolean birthOk = num(b, "birthYear", -1) == Support.day(str(u, "birthDate")).getYear();
        boolean admissionOk = num(b, "admissionYear", -1) == Support.day(str(u, "admissionDate")).getYear();
        if (!docOk || !birthOk || !admissionOk) throw new HttpError(400, "Os dados informados nao conferem com o cadastro");
        String password = str(b, "password");
        if (password == null || password.isEmpty()) return ok(new JsonObject());
        if (bool(u, "firstAccess", false) && !bool(b, "acceptTerms", false)) {
            throw new HttpError(400, "E necessario aceitar os termos de uso");
        }
        setPassword(u, password);
        if (bool(b, "acceptTerms", false)) u.addProperty("termsAcceptedAt", Support.now(Support.STAMP));
        return ok(tokens(s.issue(u, false), false));
    }

    private void setPassword(JsonObject u, String password) {
        String problem = passwordProblem(password);
        if (problem != null) throw new HttpError(400, problem);
        if (password.equals(str(u, "password"))) throw new HttpError(400, "A nova senha deve ser diferente da atual");
        u.addProperty("password", password);
        u.addProperty("firstAccess", false);
        u.addProperty("passwordExpired", false);
        u.addProperty("failedLogins", 0);
        u.addProperty("passwordExpire", LocalDateTime.now().plusDays(num(st, "passwordValidityDays", 90)).withNano(0).format(Support.STAMP6));
        for (JsonElement a : arr(u, "passwordAlerts")) a.getAsJsonObject().addProperty("silenced", false);
        s.revokeAll(u.get("id").getAsInt());
    }

    /** Checks the password against the rules served by GET password/v1; null when it passes. */
    private String passwordProblem(String pw) {
        for (JsonElement e : st.getAsJsonArray("passwordRules")) {
            JsonObject rule = e.getAsJsonObject();
            if (!bool(rule, "enabled", false)) continue;
            int min = num(rule, "value", 0);
            String type = str(rule, "type");
            long count = switch (type) {
                case "CHAR_AMOUNT" -> pw.length();
                case "UPPERCASE_AMOUNT" -> pw.chars().filter(Character::isUpperCase).count();
                case "LOWERCASE_AMOUNT" -> pw.chars().filter(Character::isLowerCase).count();
                case "NUMBER_AMOUNT" -> pw.chars().filter(Character::isDigit).count();
                default -> pw.chars().filter(c -> !Character.isLetterOrDigit(c)).count();
            };
            if (count < min) return "A senha nao atende a regra " + type + " (minimo " + min + ")";
        }
        return null;
    }

    private Reply recoveryEmail(Req r) {
        JsonObject b = r.json();
        JsonObject u = findUser(required(b, "registry", "Matricula"), brandOf(b));
        String email = str(u, "email");
        if (email == null || !email.contains("@")) throw new HttpError(404, "Nenhum e-mail cadastrado");
        int at = email.indexOf('@');
        String masked = email.substring(0, Math.min(2, at)) + "*".repeat(Math.max(3, at - 2)) + email.substring(at);
        return ok(o("email", masked));
    }

    private Reply forgotPassword(Req r) {
        JsonObject b = r.json();
        JsonObject u = findUser(required(b, "registry", "Matricula"), brandOf(b));
        String email = required(b, "email", "E-mail");
        if (!email.equalsIgnoreCase(str(u, "email")) && !email.equalsIgnoreCase(str(u, "corporateEmail"))) {
            throw new HttpError(400, "O e-mail informado nao confere com o cadastro");
        }
        String code = String.valueOf(StubServer.randomCode());
        section("recoveryCodes").add(code, o("userId", u.get("id").getAsInt(), "registry", str(u, "registry"),
                "email", email, "expiresAt", Instant.now().plus(Duration.ofMinutes(30)).toString()));
        System.out.println("[stubserver] recovery code for " + str(u, "registry") + " <" + email + ">: " + code);
        return unit();
    }

    private Reply resetWithCode(Req r) {
        JsonObject b = r.json();
        String code = required(b, "code", "Codigo");
        JsonObject entry = obj(section("recoveryCodes"), code);
        if (entry == null || Instant.parse(str(entry, "expiresAt")).isBefore(Instant.now())) {
            throw new HttpError(400, "Codigo invalido ou expirado");
        }
        JsonObject u = s.userById(num(entry, "userId", -1));
        // The code screen checks the code alone (empty new password): the code stays valid for the next step.
        if (str(b, "newPassword") == null || str(b, "newPassword").isEmpty()) return ok(tokens(s.issue(u, true), true));
        setPassword(u, required(b, "newPassword", "Nova senha"));
        u.addProperty("blocked", false);
        section("recoveryCodes").remove(code);
        return ok(tokens(s.issue(u, false), false));
    }

    private Reply changePassword(Req r) {
        JsonObject b = r.json();
        String old = required(b, "oldPassword", "Senha atual");
        if (!old.equals(str(r.user, "password"))) throw new HttpError(400, "Senha atual incorreta");
        setPassword(r.user, required(b, "newPassword", "Nova senha"));
        return ok(tokens(s.issue(r.user, false), false));
    }

    private Reply terms(Req r) {
        JsonObject t = obj(section("terms"), r.p(1));
        if (t == null) throw new HttpError(404, "Termos nao encontrados para a marca " + r.p(1));
        return ok(t);
    }

    private Reply silenceAlert(Req r) {
        long day = r.pl(1);
        JsonObject found = null;
        for (JsonElement e : arr(r.user, "passwordAlerts")) {
            if (e.getAsJsonObject().get("alertDay").getAsLong() == day) found = e.getAsJsonObject();
        }
        if (found == null) arr(r.user, "passwordAlerts").add(found = o("alertDay", day));
        found.addProperty("silenced", true);
        return unit();
    }

    private JsonObject userMe(Req r) {
        JsonObject u = r.user;
        LocalDateTime expire = passwordExpire(u);
        JsonObject addr = obj(u, "address");
        JsonArray alerts = new JsonArray();
        for (JsonElement e : arr(u, "passwordAlerts")) {
            JsonObject a = e.getAsJsonObject();
            alerts.add(o("silenced", bool(a, "silenced", false), "alertDay", a.get("alertDay").getAsLong()));
        }
        int photo = num(u, "photoVersion", 0);
        return o("id", u.get("id").getAsInt(), "name", str(u, "name"), "birthday", str(u, "birthDate"),
                "socialName", str(u, "socialName"), "registryDate", str(u, "admissionDate"),
                "firstAccess", bool(u, "firstAccess", false), "useApp", "true", "useAtena", "true", "useBackoffice", "false",
                "hasConnection", true,
                "profilePhoto", photo > 0 ? r.base() + "/files/photo/" + u.get("id").getAsInt() + "?v=" + photo : null,
                "blocked", bool(u, "blocked", false), "passwordAlerts", alerts,
                "latestPassword", str(u, "passwordChangedAt"), "passwordExpire", expire.format(Support.STAMP6),
                "expireDays", (int) ChronoUnit.DAYS.between(LocalDate.now(), expire.toLocalDate()),
                "address", addr == null ? null : o("id", num(addr, "id", 0), "zipCode", str(addr, "cep"), "state", str(addr, "uf"),
                        "city", str(addr, "cidade"), "neighborhood", str(addr, "bairro"), "street", str(addr, "logradouro"),
                        "number", str(addr, "numero"), "complement", str(addr, "complemento")),
                "company", o("id", num(u, "companyNumber", 0), "description", str(u, "branch"),
                        "numberCompany", String.valueOf(num(u, "companyNumber", 0))),
                "login", o("id", u.get("id").getAsInt(), "registry", str(u, "registry"), "brand", num(u, "brand", 0)),
                "position", o("id", num(u, "roleId", 0), "name", str(u, "role")),
                "personalData", o("emailUpdate", bool(u, "emailUpdated", false) ? 0 : 1, "phoneUpdate", bool(u, "phoneUpdated", false) ? 0 : 1,
                        "personalEmail", str(u, "email"), "corporateEmail", str(u, "corporateEmail")));
    }

    private Reply workScale(Req r) {
        String registry = URLDecoder.decode(r.p(1), StandardCharsets.UTF_8);
        if (!Support.digits(registry).equals(Support.digits(str(r.user, "registry")))) {
            throw new HttpError(403, "Escala de outra matricula");
        }
        JsonObject ws = (JsonObject) perUser("workScale", r.uid(), null);
        List<String> pattern = Support.list(arr(ws, "pattern"));
        Map<String, String> overrides = new HashMap<>();
        for (JsonElement e : arr(ws, "overrides")) overrides.put(str(e.getAsJsonObject(), "data"), str(e.getAsJsonObject(), "tipo"));
        JsonObject summary = obj(vacation(r.uid()), "summary");
        LocalDate vacStart = null, vacEnd = null;
        if (summary != null && num(summary, "statusSolicitacaoFeriasAppId", 0) == 5) {
            vacStart = Support.day(str(summary, "dataProgramadaInicio"));
            vacEnd = Support.day(str(summary, "dataProgramadaFim"));
        }
        JsonArray scales = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate d = today.minusDays(45); !d.isAfter(today.plusDays(60)); d = d.plusDays(1)) {
            String key = d.format(Support.ISO_DAY);
            String tipo = pattern.isEmpty() ? "IN_PERSON" : pattern.get(d.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : d.getDayOfWeek().getValue() % 7);
            if (vacStart != null && vacEnd != null && !d.isBefore(vacStart) && !d.isAfter(vacEnd)) tipo = "VACATION";
            if (overrides.containsKey(key)) tipo = overrides.get(key);
            scales.add(o("tipo", tipo, "data", key));
        }
        return ok(o("registry", str(r.user, "registry"), "scales", scales));
    }

    // ================================================================================ payroll ====

    private JsonArray payrollList(JsonObject u) {
        int uid = u.get("id").getAsInt();
        return (JsonArray) perUser("payrolls", uid, e -> {
            JsonArray list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            int i = 0;
            for (JsonElement pe : list) {
                JsonObject p = pe.getAsJsonObject();
                long id = uid * 100L + (++i);
                double due = 0, discounts = 0;
                int j = 0;
                for (JsonElement ee : arr(p, "eventos")) {
                    JsonObject ev = ee.getAsJsonObject();
                    double value = ev.get("valor").getAsDouble();
                    if (num(ev, "tipoLancamento", 1) == 1) due += value;
                    else discounts += value;
                    ev.addProperty("id", id * 100 + (++j));
                    ev.addProperty("matricula", registryInt(u));
                    ev.addProperty("numeroEmpresa", num(u, "companyNumber", 0));
                    ev.addProperty("tipoHolerite", str(p, "tipoHolerite"));
                    ev.addProperty("dataHolerite", str(p, "dataHolerite"));
                    ev.addProperty("tipoColaborador", String.valueOf(num(u, "collaboratorType", 1)));
                    ev.addProperty("dataEnvioHolerite", str(p, "dataEnvioHolerite"));
                }
                p.addProperty("id", id);
                p.addProperty("cargo", str(u, "role"));
                p.addProperty("matricula", registryInt(u));
                p.addProperty("numeroEmpresa", num(u, "companyNumber", 0));
                p.addProperty("tipoColaborador", num(u, "collaboratorType", 1));
                p.addProperty("totalVencimento", Math.round(due * 100) / 100.0);
                p.addProperty("totalDescontos", Math.round(discounts * 100) / 100.0);
                p.addProperty("valorLiquido", Math.round((due - discounts) * 100) / 100.0);
            }
            return list;
        }).getAsJsonArray();
    }

    private JsonArray payrolls(Req r) {
        List<JsonObject> list = new ArrayList<>();
        payrollList(r.user).forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject p) -> str(p, "dataHolerite")).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private JsonObject payroll(Req r, long id) {
        for (JsonElement e : payrollList(r.user)) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new HttpError(404, "Holerite nao encontrado");
    }

    private byte[] payrollPdf(JsonObject user, JsonObject p) {
        List<String> lines = new ArrayList<>(List.of("Demonstrativo de pagamento - " + str(p, "tipoHolerite"),
                "Colaborador: " + str(user, "name") + "   Matricula: " + str(user, "registry"),
                "Cargo: " + str(p, "cargo") + "   Filial: " + str(user, "branch"),
                "Referencia: " + str(p, "dataHolerite"), ""));
        for (JsonElement e : arr(p, "eventos")) {
            JsonObject ev = e.getAsJsonObject();
            lines.add(String.format("%-4d %-30s %8.2f %10.2f %s", num(ev, "codigoEvento", 0), str(ev, "descricaoEvento"),
                    ev.get("referencia").getAsDouble(), ev.get("valor").getAsDouble(), num(ev, "tipoLancamento", 1) == 1 ? "+" : "-"));
        }
        lines.add("");
        lines.add("Total de vencimentos: " + str(p, "totalVencimento"));
        lines.add("Total de descontos: " + str(p, "totalDescontos"));
        lines.add("Valor liquido: " + str(p, "valorLiquido"));
        return Support.pdf(lines);
    }

    private Reply acceptPayroll(Req r) {
        String v = r.q("aceito");
        if (v == null) throw new HttpError(400, "Parametro aceito obrigatorio");
        JsonObject a = (JsonObject) perUser("payrollAcceptance", r.uid(), null);
        boolean accepted = Boolean.parseBoolean(v);
        a.addProperty("aceito", accepted);
        a.addProperty("mensagem", accepted ? "Holerites aceitos em " + Support.now(Support.STAMP) : "Confirme que voce recebeu e leu seus holerites.");
        return ok(a);
    }

    /** The older payroll query: optional admission month/year check and a month filter (epoch millis). */
    private Reply searchPayrolls(Req r) {
        LocalDate admission = Support.day(str(r.user, "admissionDate"));
        if (r.q("mesAdmissao") != null && Integer.parseInt(r.q("mesAdmissao")) != admission.getMonthValue()
                || r.q("anoAdmissao") != null && Integer.parseInt(r.q("anoAdmissao")) != admission.getYear()) {
            throw new HttpError(403, "Dados de admissao nao conferem");
        }
        YearMonth month = r.q("dataConsulta") == null ? null
                : YearMonth.from(Instant.ofEpochMilli(Long.parseLong(r.q("dataConsulta"))).atZone(ZoneId.systemDefault()));
        JsonArray out = new JsonArray();
        for (JsonElement e : payrolls(r)) {
            JsonObject p = e.getAsJsonObject();
            if (month != null && !month.equals(Support.competence(str(p, "dataHolerite")))) continue;
            long id = p.get("id").getAsLong();
            // "holerite" is the address of the payroll's PDF, which the app opens in its PDF reader.
            out.add(o("id", id, "holerite", r.base() + "/files/payroll/" + r.uid() + "/" + id + ".pdf",
                    "dataHolerite", str(p, "dataHolerite"), "tipo", str(p, "tipoHolerite")));
        }
        return ok(out);
    }

    /** The PDF of one payroll at the public address the older payroll query hands out. */
    private Reply payrollFile(Req r) {
        JsonObject u = s.userById(Integer.parseInt(r.p(1)));
        if (u == null) throw new HttpError(404, "Arquivo nao encontrado");
        for (JsonElement e : payrollList(u)) {
            if (e.getAsJsonObject().get("id").getAsLong() == r.pl(2)) {
                return StubServer.bytes("application/pdf", payrollPdf(u, e.getAsJsonObject()));
            }
        }
        throw new HttpError(404, "Arquivo nao encontrado");
    }

    private Reply incomeReports(Req r) {
        // Reports are handed out only to users who accepted receiving them in the app.
        if (!bool(r.user, "incomeReportAccepted", false)) return ok(new JsonArray());
        JsonArray years = (JsonArray) perUser("incomeReports", r.uid(), null);
        List<Integer> ys = new ArrayList<>();
        years.forEach(e -> ys.add(e.getAsInt()));
        ys.sort(Comparator.reverseOrder());
        JsonArray out = new JsonArray();
        for (int y : ys) out.add(o("urlStorage", r.base() + "/files/income/" + r.uid() + "/" + y + ".pdf", "year", y));
        return ok(out);
    }

    private Reply incomePdf(Req r) {
        JsonObject u = s.userById(Integer.parseInt(r.p(1)));
        int year = Integer.parseInt(r.p(2));
        if (u == null) throw new HttpError(404, "Arquivo nao encontrado");
        boolean has = false;
        for (JsonElement e : (JsonArray) perUser("incomeReports", u.get("id").getAsInt(), null)) has |= e.getAsInt() == year;
        if (!has) throw new HttpError(404, "Arquivo nao encontrado");
        double total = 0;
        for (JsonElement e : payrollList(u)) total += e.getAsJsonObject().get("totalVencimento").getAsDouble();
        return StubServer.bytes("application/pdf", Support.pdf(List.of("Informe de rendimentos - ano-calendario " + year,
                "Beneficiario: " + str(u, "name") + "   CPF: " + str(u, "cpf"),
                "Matricula: " + str(u, "registry"), String.format("Rendimentos tributaveis: %.2f", total * 6))));
    }

    // ===================================================================================== VT ====

    private JsonObject vtState(int uid) {
        return (JsonObject) perUser("vt", uid, null);
    }

    private JsonObject vt(Req r) {
        JsonObject v = vtState(r.uid());
        JsonObject a = obj(v, "endereco");
        if (a == null) a = obj(r.user, "address");
        JsonObject address = a == null ? null : o("bairro", str(a, "bairro"), "cep", str(a, "cep"), "cidade", str(a, "cidade"),
                "logradouro", str(a, "logradouro"), "numero", str(a, "numero"), "uf", str(a, "uf"));
        return o("optante", bool(v, "optante", false), "matricula", registryInt(r.user), "numeroEmpresa", num(r.user, "companyNumber", 0),
                "tipoAcao", v.get("tipoAcao"), "status", num(v, "status", 0), "dataInclusao", str(v, "dataInclusao"),
                "dataDisponibilizacao", str(v, "dataDisponibilizacao"), "dataSolicitacaoCancelamento", str(v, "dataSolicitacaoCancelamento"),
                "dataCancelamento", str(v, "dataCancelamento"), "podeAlterar", bool(v, "podeAlterar", true),
                "diasPodeAlterar", num(v, "diasPodeAlterar", 0), "endereco", address, "valorDepositado", str(v, "valorDepositado"),
                "itinerario", str(v, "itinerario"));
    }

    private Reply vtRequest(Req r) {
        JsonObject b = r.json();
        JsonObject v = vtState(r.uid());
        String type = required(b, "typeAction", "typeAction");
        if (!bool(v, "podeAlterar", true)) throw new HttpError(409, "Fora do periodo de alteracao do vale-transporte");
        if (num(v, "status", 0) == 1) throw new HttpError(409, "Ja existe uma solicitacao em analise");
        String today = LocalDate.now().format(Support.ISO_DAY);
        switch (type) {
            case "SOLICITACAO" -> {
                if (bool(v, "optante", false)) throw new HttpError(409, "Voce ja e optante do vale-transporte");
                v.addProperty("optante", true);
                v.add("tipoAcao", o("descricao", "Solicitacao", "id", 1));
                v.addProperty("dataInclusao", today);
                v.addProperty("dataDisponibilizacao", LocalDate.now().plusDays(num(v, "diasPodeAlterar", 5)).format(Support.ISO_DAY));
                v.add("dataSolicitacaoCancelamento", JsonNull.INSTANCE);
                v.add("dataCancelamento", JsonNull.INSTANCE);
            }
            case "CANCELAMENTO" -> {
                if (!bool(v, "optante", false)) throw new HttpError(409, "Voce nao e optante do vale-transporte");
                v.addProperty("optante", false);
                v.add("tipoAcao", o("descricao", "Cancelamento", "id", 2));
                v.addProperty("dataSolicitacaoCancelamento", today);
                v.addProperty("dataCancelamento", LocalDate.now().plusDays(num(v, "diasPodeAlterar", 5)).format(Support.ISO_DAY));
            }
            default -> throw new HttpError(400, "typeAction invalido: " + type);
        }
        v.addProperty("status", 1);
        if (obj(b, "endereco") != null) v.add("endereco", obj(b, "endereco").deepCopy());
        return unit();
    }

    // =============================================================================== clock-in ====

    private JsonObject clock(int uid) {
        return (JsonObject) perUser("clockIn", uid, e -> {
            JsonObject c = e.getAsJsonObject();
            int i = 0;
            for (JsonElement d : arr(c, "days")) d.getAsJsonObject().addProperty("id", uid * 1000 + (++i));
            i = 0;
            for (JsonElement ce : arr(c, "competences")) {
                JsonObject comp = ce.getAsJsonObject();
                YearMonth ym = Support.competence(str(comp, "competencia"));
                comp.addProperty("id", uid * 100 + (++i));
                comp.addProperty("dataInicial", ym.atDay(1).format(Support.ISO_DAY));
                comp.addProperty("dataFinal", ym.atEndOfMonth().format(Support.ISO_DAY));
            }
            arr(c, "justifications");
            return c;
        });
    }

    private List<JsonObject> days(int uid, YearMonth month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(clock(uid), "days")) {
            JsonObject d = e.getAsJsonObject();
            if (month == null || month.equals(Support.competence(str(d, "dia")))) out.add(d);
        }
        out.sort(Comparator.comparing(d -> str(d, "dia")));
        return out;
    }

    private JsonObject justificationOf(int uid, JsonObject day) {
        if (!day.has("justificativa") || day.get("justificativa").isJsonNull()) return null;
        int id = day.get("justificativa").getAsInt();
        for (JsonElement e : arr(clock(uid), "justifications")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The "marcacoes" object of one day (Appointments / JustificationAppointments). */
    private JsonObject appointmentsOf(Req r, JsonObject d) {
        JsonObject j = justificationOf(r.uid(), d);
        List<String> pending = Support.list(arr(d, "pendentes"));
        return o("codigoEmpresa", num(r.user, "companyNumber", 0), "competencia", Support.competence(str(d, "dia")).format(Support.MONTH),
                "descricaoMarcacoes", Support.strings(Support.list(arr(d, "marcacoes"))), "descricaoMarcacoesPendentes", Support.strings(pending),
                "id", d.get("id").getAsInt(), "idJustificativa", j == null ? null : j.get("id").getAsInt(),
                "marcacaoApuracaoDia", obj(d, "apuracao") == null ? new JsonObject() : obj(d, "apuracao"),
                "matriculaColaborador", registryInt(r.user), "possuiJustificativa", j != null, "possuiMarcacoesPendentes", !pending.isEmpty(),
                "precisaJustificar", bool(d, "precisaJustificar", false), "statusJustificativa", j == null ? null : num(j, "statusJustificativaId", 1),
                "tipoColaborador", num(r.user, "collaboratorType", 1));
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** ClockInSummaryResponse of a month, computed from that month's days. */
    private JsonObject clockSummary(Req r, YearMonth ym) {
        if (ym == null) throw new HttpError(400, "Competencia invalida");
        Map<String, Integer> totals = new TreeMap<>();
        int worked = 0, punches = 0, pending = 0, workedMinutes = 0, justified = 0;
        for (JsonObject d : days(r.uid(), ym)) {
            List<String> times = Support.list(arr(d, "marcacoes"));
            times.sort(null);
            if (!times.isEmpty()) worked++;
            punches += times.size();
            pending += arr(d, "pendentes").size();
            for (int i = 0; i + 1 < times.size(); i += 2) workedMinutes += minutes(times.get(i + 1)) - minutes(times.get(i));
            if (justificationOf(r.uid(), d) != null) justified++;
            JsonObject ap = obj(d, "apuracao");
            if (ap != null) for (String k : ap.keySet()) totals.merge(k, minutes(ap.get(k).getAsString()), Integer::sum);
        }
        JsonObject map = o("Dias trabalhados", String.valueOf(worked), "Horas trabalhadas", hhmm(workedMinutes),
                "Marcacoes", String.valueOf(punches), "Marcacoes pendentes", String.valueOf(pending),
                "Justificativas enviadas", String.valueOf(justified));
        totals.forEach((k, v) -> map.addProperty(k, hhmm(v)));
        return o("fimApuracao", ym.atEndOfMonth().format(Support.BR_DAY), "inicioApuracao", ym.atDay(1).format(Support.BR_DAY),
                "permiteMarcacaoApp", bool(clock(r.uid()), "permiteMarcacaoApp", true), "resumoPonto", map);
    }

    private Reply pendencies(Req r) {
        boolean justifiable = days(r.uid(), null).stream().anyMatch(d -> bool(d, "precisaJustificar", false));
        boolean finalized = false;
        for (JsonElement e : arr(clock(r.uid()), "competences")) finalized |= bool(e.getAsJsonObject(), "podeAceitar", false);
        return ok(o("pontosJustificaveis", justifiable, "pontosFinalizados", finalized));
    }

    private Reply appointments(Req r) {
        YearMonth ym = Support.competence(r.q("competencia"));
        if (ym == null) throw new HttpError(400, "Competencia invalida");
        JsonArray out = new JsonArray();
        for (JsonObject d : days(r.uid(), ym)) out.add(o("dia", str(d, "dia"), "marcacoes", appointmentsOf(r, d)));
        return ok(out);
    }

    private Reply justificationDays(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject d : days(r.uid(), null)) {
            if (bool(d, "precisaJustificar", false) || justificationOf(r.uid(), d) != null) {
                out.add(o("dia", str(d, "dia"), "marcacoes", appointmentsOf(r, d)));
            }
        }
        return ok(out);
    }

    private JsonObject day(Req r, String id) {
        for (JsonObject d : days(r.uid(), null)) if (String.valueOf(d.get("id").getAsInt()).equals(id)) return d;
        throw new HttpError(404, "Dia de marcacao nao encontrado");
    }

    private Reply justification(Req r) {
        JsonObject j = null;
        for (JsonElement e : arr(clock(r.uid()), "justifications")) {
            if (String.valueOf(e.getAsJsonObject().get("id").getAsInt()).equals(r.p(1))) j = e.getAsJsonObject();
        }
        if (j == null) j = justificationOf(r.uid(), day(r, r.p(1)));
        if (j == null) throw new HttpError(404, "Nenhuma justificativa para este dia");
        JsonObject out = j.deepCopy();
        out.addProperty("urlAnexo", absolute(r, str(j, "urlAnexo")));
        return ok(out);
    }

    private Reply sendJustification(Req r) {
        JsonObject d = day(r, URLDecoder.decode(r.p(1), StandardCharsets.UTF_8));
        Map<String, Support.Part> parts = r.parts();
        Support.Part text = parts.get("justificativa");
        if (text == null || text.text().isBlank()) throw new HttpError(400, "Justificativa obrigatoria");
        JsonObject old = justificationOf(r.uid(), d);
        if (old != null && num(old, "statusJustificativaId", 1) == 1) throw new HttpError(409, "Ja existe uma justificativa em analise para este dia");
        int id = newId();
        String url = null;
        for (Support.Part p : parts.values()) {
            if (p == text || p.data.length == 0) continue;
            blobs.put("attachment/" + id, p.data);
            blobTypes.put("attachment/" + id, p.contentType != null ? p.contentType : "application/octet-stream");
            url = "/files/attachment/" + id + (p.filename != null ? "/" + URLEncoder.encode(p.filename, StandardCharsets.UTF_8) : "");
            break;
        }
        arr(clock(r.uid()), "justifications").add(o("id", id, "justificativa", text.text().trim(), "pontoId", d.get("id").getAsInt(),
                "statusJustificativaId", 1, "statusProcessamentoId", 1, "urlAnexo", url));
        d.addProperty("justificativa", id);
        d.addProperty("precisaJustificar", false);
        return unit();
    }

    private JsonObject competence(Req r, YearMonth ym, Integer id) {
        for (JsonElement e : arr(clock(r.uid()), "competences")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null ? c.get("id").getAsInt() == id : ym.equals(Support.competence(str(c, "competencia")))) return c;
        }
        throw new HttpError(404, "Competencia nao encontrada");
    }

    private Reply finalizedSummary(Req r) {
        YearMonth ym = Support.competence(r.q("competencia"));
        if (ym == null) throw new HttpError(400, "Competencia invalida");
        competence(r, ym, null);
        return ok(clockSummary(r, ym));
    }

    private Reply competences(Req r) {
        List<JsonObject> list = new ArrayList<>();
        arr(clock(r.uid()), "competences").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "competencia")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(o("id", c.get("id").getAsInt(), "competencia", str(c, "competencia"), "dataInicial", str(c, "dataInicial"),
                    "dataFinal", str(c, "dataFinal"), "statusTela", num(c, "statusTela", 1), "podeAceitar", bool(c, "podeAceitar", false),
                    "podeRecusar", bool(c, "podeRecusar", false)));
        }
        return ok(out);
    }

    /** Period approval (status 5) or decline with a reason (status 3, sent for review). */
    private Reply approve(Req r) {
        JsonObject b = r.json();
        if (!b.has("id") || b.get("id").isJsonNull()) throw new HttpError(400, "id obrigatorio");
        JsonObject c = competence(r, null, b.get("id").getAsInt());
        boolean approved = bool(b, "aprovacao", false);
        if (approved ? !bool(c, "podeAceitar", false) : !bool(c, "podeRecusar", false)) {
            throw new HttpError(409, "Competencia ja finalizada");
        }
        String reason = str(b, "justificativa");
        if (!approved && (reason == null || reason.isBlank())) throw new HttpError(400, "Informe o motivo da recusa");
        c.addProperty("statusTela", approved ? 5 : 3);
        c.addProperty("podeAceitar", false);
        c.addProperty("podeRecusar", false);
        c.addProperty("justificativa", reason);
        c.addProperty("dataResposta", str(b, "data"));
        return unit();
    }

    /** Offline punches: each one adds its HH:mm to its day (creating the day when new). */
    private Reply offlinePunches(Req r) {
        JsonArray list = r.jsonArray();
        JsonObject c = clock(r.uid());
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            LocalDate date = Support.day(str(p, "dataMarcacao"));
            int hm = num(p, "horaMarcacao", -1);
            if (date == null || hm < 0 || hm % 100 > 59 || hm / 100 > 23) throw new HttpError(400, "Marcacao invalida: " + p);
            String dia = date.format(Support.ISO_DAY), time = String.format("%02d:%02d", hm / 100, hm % 100);
            JsonObject day = null;
            for (JsonElement de : arr(c, "days")) if (dia.equals(str(de.getAsJsonObject(), "dia"))) day = de.getAsJsonObject();
            if (day == null) {
                day = o("id", newId(), "dia", dia, "marcacoes", new JsonArray(), "pendentes", new JsonArray(), "precisaJustificar", false,
                        "apuracao", new JsonObject());
                arr(c, "days").add(day);
            }
            List<String> times = Support.list(arr(day, "marcacoes"));
            if (!times.contains(time)) times.add(time);
            times.sort(null);
            day.add("marcacoes", Support.strings(times));
            List<String> pending = Support.list(arr(day, "pendentes"));
            pending.remove(time);
            day.add("pendentes", Support.strings(pending));
            arr(c, "punches").add(p.deepCopy());
        }
        return unit();
    }

    // =============================================================================== vacation ====

    private JsonObject vacation(int uid) {
        return (JsonObject) perUser("vacation", uid, null);
    }

    private Reply vacationSummary(Req r) {
        JsonObject v = vacation(r.uid());
        JsonObject summary = obj(v, "summary");
        JsonObject out = summary != null ? summary.deepCopy() : o("id", 0, "adiantamento13Salario", false, "statusSolicitacaoFeriasAppId", null,
                "sugestoesFerias", new JsonArray());
        out.addProperty("matricula", registryInt(r.user));
        out.addProperty("numeroEmpresa", num(r.user, "companyNumber", 0));
        out.addProperty("tipoColaborador", num(r.user, "collaboratorType", 1));
        return ok(out);
    }

    private Reply vacationOptions(Req r) {
        JsonObject v = vacation(r.uid());
        return ok(o("dataMinimaInicio", str(v, "dataMinimaInicio"), "matricula", registryInt(r.user), "numeroEmpresa", num(r.user, "companyNumber", 0),
                "podeFracionarFerias", bool(v, "podeFracionarFerias", false), "opcoesFracionamento", arr(v, "opcoesFracionamento"),
                "saldo", num(v, "saldo", 0), "tentativas", num(v, "tentativas", 0), "tipoColaborador", num(r.user, "collaboratorType", 1)));
    }

    private Reply vacationRequest(Req r) {
        JsonObject b = r.json();
        JsonObject v = vacation(r.uid());
        JsonObject current = obj(v, "summary");
        Integer status = current == null || current.get("statusSolicitacaoFeriasAppId").isJsonNull() ? null
                : current.get("statusSolicitacaoFeriasAppId").getAsInt();
        if (status != null && status != 5 && status != 6) throw new HttpError(409, "Ja existe uma solicitacao de ferias em andamento");
        int balance = num(v, "saldo", 0), attempts = num(v, "tentativas", 0);
        if (balance <= 0) throw new HttpError(422, "Sem saldo de ferias");
        if (attempts > 4) throw new HttpError(422, "Tentativas de solicitacao esgotadas");
        int days = num(b, "qtdDias", 0);
        if (days <= 0 || days > balance) throw new HttpError(400, "Quantidade de dias invalida (saldo " + balance + ")");
        JsonArray suggestions = arr(b, "sugestoesFerias");
        if (suggestions.isEmpty()) throw new HttpError(400, "Informe ao menos uma sugestao de periodo");
        int id = newId();
        String requestDate = str(b, "dataSolicitacao") != null ? str(b, "dataSolicitacao") : LocalDate.now().format(Support.BR_DAY);
        String hour = LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"));
        JsonArray out = new JsonArray();
        int n = 0;
        LocalDate firstStart = null, firstEnd = null;
        for (JsonElement e : suggestions) {
            JsonObject sg = e.getAsJsonObject();
            LocalDate start = Support.day(str(sg, "dataInicio")), end = Support.day(str(sg, "dataFim"));
            if (start == null || end == null || end.isBefore(start)) throw new HttpError(400, "Periodo invalido: " + sg);
            if (start.isBefore(LocalDate.now())) throw new HttpError(400, "O inicio das ferias deve ser uma data futura");
            if (firstStart == null) {
                firstStart = start;
                firstEnd = end;
            }
            n++;
            out.add(o("id", id * 10 + n, "dataFim", end.format(Support.BR_DAY), "dataInicio", start.format(Support.BR_DAY),
                    "dataSolicitacao", requestDate, "horaSolicitacao", hour,
                    "numeroOrdemSugestao", sg.has("numeroOrdemSugestao") && !sg.get("numeroOrdemSugestao").isJsonNull()
                            ? sg.get("numeroOrdemSugestao").getAsInt() : n,
                    "solicitacaoFeriasAppId", id, "statusProcessamentoId", 1, "statusSugestaoFeriasAppId", 1));
        }
        v.add("summary", o("id", id, "adiantamento13Salario", bool(b, "adiantamento13Salario", false),
                "dataPagamentoFerias", firstStart.minusDays(2).format(Support.BR_DAY), "dataProgramadaFim", firstEnd.format(Support.BR_DAY),
                "dataProgramadaInicio", firstStart.format(Support.BR_DAY), "dataRetorno", firstEnd.plusDays(1).format(Support.BR_DAY),
                "dataSolicitacao", requestDate, "horaSolicitacao", hour, "justificativa", null, "qtdDias", days,
                "statusProcessamentoId", 1, "statusSolicitacaoFeriasAppId", 1, "sugestoesFerias", out, "updatedStatus", 0));
        v.addProperty("tentativas", attempts + 1);
        return unit();
    }

    // ============================================================================ user / feed ====

    private JsonObject toggles(JsonObject u, String type) {
        JsonObject all = section("featureToggles");
        JsonObject t = obj(all, type == null ? "default" : type);
        JsonObject out = (t != null ? t : obj(all, "default") != null ? obj(all, "default") : new JsonObject()).deepCopy();
        JsonObject own = obj(u, "toggles");
        if (own != null) own.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject personalData(JsonObject u) {
        JsonObject a = obj(u, "address");
        JsonObject summary = obj(vacation(u.get("id").getAsInt()), "summary");
        boolean onSchedule = summary != null && num(summary, "statusSolicitacaoFeriasAppId", 0) == 5;
        return o("cargo", str(u, "role"), "dataAdmissao", str(u, "admissionDate"), "email", str(u, "email"), "email2", str(u, "corporateEmail"),
                "endereco", a == null ? null : o("bairro", str(a, "bairro"), "cep", str(a, "cep"), "cidade", str(a, "cidade"),
                        "complemento", str(a, "complemento"), "id", num(a, "id", 0), "logradouro", str(a, "logradouro"),
                        "numero", str(a, "numero"), "uf", str(a, "uf")),
                "estadoCivil", str(u, "maritalStatus"), "filial", str(u, "branch"),
                "fimFerias", onSchedule ? str(summary, "dataProgramadaFim") : null, "genero", str(u, "gender"),
                "grauDeInstrucao", str(u, "education"), "inicioFerias", onSchedule ? str(summary, "dataProgramadaInicio") : null,
                "nome", str(u, "name"), "telefoneDdd", str(u, "phoneDdd"), "telefoneDdi", str(u, "phoneDdi"), "telefoneNumero", str(u, "phone"),
                "emailAtualizado", bool(u, "emailUpdated", false), "telefoneAtualizado", bool(u, "phoneUpdated", false));
    }

    /** Updates e-mail, phone and address (the fields an employee may change) and answers the new data. */
    private Reply updatePersonalData(Req r) {
        JsonObject b = r.json();
        JsonObject u = r.user;
        String email = str(b, "email");
        if (email != null && !email.isBlank()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "E-mail invalido");
            if (bool(b, "emailAtualizado", false)) u.addProperty("emailUpdated", true);
            u.addProperty("email", email.trim());
        }
        if (str(b, "email2") != null) u.addProperty("corporateEmail", str(b, "email2"));
        String ddd = str(b, "telefoneDdd"), number = str(b, "telefoneNumero"), ddi = str(b, "telefoneDdi");
        if (number != null && !number.isBlank()) {
            String digits = Support.digits(number);
            if (digits.length() < 8 || digits.length() > 9) throw new HttpError(400, "Telefone invalido");
            if (bool(b, "telefoneAtualizado", false)) u.addProperty("phoneUpdated", true);
            u.addProperty("phone", digits);
            if (ddd != null) u.addProperty("phoneDdd", Support.digits(ddd));
            if (ddi != null) u.addProperty("phoneDdi", Support.digits(ddi));
        }
        JsonObject a = obj(b, "endereco");
        if (a != null) {
            JsonObject cur = obj(u, "address") != null ? obj(u, "address") : o("id", u.get("id").getAsInt());
            for (String k : List.of("bairro", "cep", "cidade", "complemento", "logradouro", "numero", "uf")) {
                if (a.has(k) && !a.get(k).isJsonNull()) cur.add(k, a.get(k));
            }
            u.add("address", cur);
        }
        if (str(b, "estadoCivil") != null) u.addProperty("maritalStatus", str(b, "estadoCivil"));
        return ok(personalData(u));
    }

    private Reply uploadPhoto(Req r) {
        Support.Part file = null;
        for (Support.Part p : r.parts().values()) if (p.data.length > 0 && (file == null || "arquivo".equals(p.name))) file = p;
        if (file == null) throw new HttpError(400, "Arquivo obrigatorio (parte \"arquivo\")");
        String key = "photo/" + r.uid();
        blobs.put(key, file.data);
        blobTypes.put(key, file.contentType != null ? file.contentType : "image/jpeg");
        r.user.addProperty("photoVersion", num(r.user, "photoVersion", 0) + 1);
        return unit();
    }

    private Reply feedback(Req r) {
        String message = required(r.json(), "message", "Mensagem");
        JsonObject f = o("dataCriacao", Support.now(Support.STAMP), "feedback", message, "id", newId(), "matricula", str(r.user, "registry"));
        JsonArray list = st.has("feedbacks") ? st.getAsJsonArray("feedbacks") : new JsonArray();
        st.add("feedbacks", list);
        list.add(f);
        return ok(f);
    }

    private Reply revalidate(Req r) {
        JsonObject b = r.json();
        boolean valid = Support.digits(str(b, "matricula")).equals(Support.digits(str(r.user, "registry")))
                && String.valueOf(str(b, "senha")).equals(str(r.user, "password"));
        return ok(o("acessoValido", valid));
    }

    private Reply announcements(Req r) {
        List<JsonObject> list = new ArrayList<>();
        st.getAsJsonArray("announcements").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject a) -> str(a, "dataCriacao")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            boolean read = arr(a, "readBy").contains(new JsonPrimitive(r.uid()));
            out.add(o("id", a.get("id").getAsInt(), "titulo", str(a, "titulo"), "descricao", str(a, "descricao"), "visualizado", read,
                    "dataCriacao", str(a, "dataCriacao").substring(0, 10) + "T12:00:00Z"));
        }
        return ok(out);
    }

    private Reply readAnnouncement(Req r) {
        for (JsonElement e : st.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsLong() != r.pl(1)) continue;
            if (!arr(a, "readBy").contains(new JsonPrimitive(r.uid()))) arr(a, "readBy").add(r.uid());
            return unit();
        }
        throw new HttpError(404, "Comunicado nao encontrado");
    }

    private Reply announcementCounts(Req r) {
        int total = 0, unread = 0;
        for (JsonElement e : st.getAsJsonArray("announcements")) {
            total++;
            if (!arr(e.getAsJsonObject(), "readBy").contains(new JsonPrimitive(r.uid()))) unread++;
        }
        return ok(o("quantidadeComunicados", total, "quantidadeComunicadosNaoLidos", unread));
    }

    private JsonObject post(long id) {
        for (JsonElement e : st.getAsJsonArray("posts")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new HttpError(404, "Publicacao nao encontrada");
    }

    private Reply feed(Req r) {
        int page = r.q("page") == null ? 1 : Math.max(1, Integer.parseInt(r.q("page")));
        int size = r.q("size") == null ? 10 : Math.max(1, Integer.parseInt(r.q("size")));
        List<JsonObject> posts = new ArrayList<>();
        st.getAsJsonArray("posts").forEach(e -> posts.add(e.getAsJsonObject()));
        posts.sort(Comparator.comparing((JsonObject p) -> bool(p, "fixar", false)).thenComparing(p -> str(p, "dataPublicacao"))
                .thenComparing(p -> p.get("id").getAsInt()).reversed());
        int total = posts.size(), pages = Math.max(1, (total + size - 1) / size);
        JsonArray out = new JsonArray();
        for (JsonObject p : posts.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size))) {
            JsonArray likes = arr(p, "likes");
            String photo = str(p, "foto");
            out.add(o("categoria", str(p, "categoria"), "conteudo", str(p, "conteudo"), "curtido", likes.contains(new JsonPrimitive(r.uid())),
                    "dataPublicacao", str(p, "dataPublicacao"), "fixar", bool(p, "fixar", false),
                    "foto", photo == null ? null : absolute(r, "/files/post/" + photo), "id", p.get("id").getAsInt(),
                    "titulo", str(p, "titulo"), "video", str(p, "video"), "quantidadeComentarios", arr(p, "comments").size(),
                    "quantidadeCurtidas", likes.size()));
        }
        return ok(o("pagination", o("hasNext", page < pages, "page", page, "pageSize", size, "total", total, "totalPages", pages), "posts", out));
    }

    private JsonArray comments(Req r, JsonObject post) {
        List<JsonObject> list = new ArrayList<>();
        arr(post, "comments").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "data")).thenComparing(c -> c.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject author = s.userById(num(c, "userId", -1));
            int photo = author == null ? 0 : num(author, "photoVersion", 0);
            out.add(o("id", c.get("id").getAsLong(), "comentario", str(c, "comentario"),
                    "nomeUsuario", author == null ? "Colaborador" : str(author, "name"), "data", str(c, "data"),
                    "isMeuComentario", num(c, "userId", -1) == r.uid(),
                    "fotoPerfil", photo > 0 ? r.base() + "/files/photo/" + num(c, "userId", -1) + "?v=" + photo : null));
        }
        return out;
    }

    private Reply addComment(Req r) {
        JsonObject post = post(r.pl(1));
        String text = required(r.json(), "comentario", "Comentario");
        if (text.length() > 500) throw new HttpError(400, "Comentario maior que 500 caracteres");
        arr(post, "comments").add(o("id", newId(), "userId", r.uid(), "comentario", text, "data", Support.now(Support.STAMP)));
        return ok(comments(r, post));
    }

    private Reply deleteComment(Req r) {
        for (JsonElement pe : st.getAsJsonArray("posts")) {
            JsonArray list = arr(pe.getAsJsonObject(), "comments");
            for (int i = 0; i < list.size(); i++) {
                JsonObject c = list.get(i).getAsJsonObject();
                if (c.get("id").getAsLong() != r.pl(1)) continue;
                if (num(c, "userId", -1) != r.uid()) throw new HttpError(403, "So e possivel excluir os proprios comentarios");
                list.remove(i);
                return unit();
            }
        }
        throw new HttpError(404, "Comentario nao encontrado");
    }

    private Reply like(Req r) {
        JsonArray likes = arr(post(r.pl(1)), "likes");
        JsonPrimitive me = new JsonPrimitive(r.uid());
        if (!likes.remove(me)) likes.add(me);
        return unit();
    }

    // ================================================================================= legacy ====

    private Reply surveys(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("surveys")) {
            if (!arr(e.getAsJsonObject(), "answeredBy").contains(new JsonPrimitive(r.uid()))) out.add(publicSurvey(e.getAsJsonObject()));
        }
        return ok(out);
    }

    private JsonObject survey(long id) {
        for (JsonElement e : st.getAsJsonArray("surveys")) if (e.getAsJsonObject().get("id").getAsLong() == id) return publicSurvey(e.getAsJsonObject());
        throw new HttpError(404, "Pesquisa nao encontrada");
    }

    private static JsonObject publicSurvey(JsonObject sv) {
        return o("descricao", str(sv, "descricao"), "id", sv.get("id").getAsLong(), "perguntaList", arr(sv, "perguntaList"), "titulo", str(sv, "titulo"));
    }
}

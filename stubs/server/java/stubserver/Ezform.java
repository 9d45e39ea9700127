/*
 * register builds one instance and binds each "ezform/api/" path, plus a logout path that always
 * answers ok, to a handler. The constructor first gives each seeded step the code of the template
 * postscript at the same index. submit validates the values, picks the steps through criteria,
 * needs one approver config per step and names the document "EF-" plus its count plus one in four
 * digits (two stored documents give EF-0003). status is derived on each call: any rejected step
 * gives Rejected, all steps approved give Approved, otherwise Waiting. decide only settles the
 * step at current(d), checking the caller with signedIn.
 */
package stubserver;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The electronic-form endpoints: templates (fields, approvers, approval steps) and documents (values, attachments,
 * workflow) from the "ezform" part of seed.json; submitting, approving and rejecting change them. A step's status is
 * null while it waits; a document's currentStep is the number of its approved steps.
 */
class Ezform {
    static final String API = "ezform/api/";

    static class Field {
        String fieldCode, parentFieldCode = "", fieldUI, fieldUIType = "", fieldNameTH, fieldNameEN, defaultValue = "",
                description = "", placeholder = "", maxLength = "-1", style = "", path = "", value;
        boolean require, multiple;
        Double min, max;
        int step = 1, decimalPoint, rows = 1, order;
        /** select, radio-group, checkbox-group: option value -> label. */
        Map<String, String> options;
    }

    static class Form {
        String clientCode, description, formTemplateCode, formType, formUsedType, nameEN, nameTH, projectCode, site,
                template, createdBy;
        long createdDate;
        int approveStep;
    }

    /** An approval step; with overField it applies only when that number field is over the amount. */
    static class Postscript {
        String code, nameTH, nameEN, descriptionTH, descriptionEN, overField;
        int order;
        double over;
    }

    static class Template {
        Form form;
        List<String> departments, approvers;
        List<Postscript> postscripts;
        List<Field> fields;
    }

    static class Step {
        String approverId, postscriptCode, status, remark = "";
    }

    static class Doc {
        String formCode, template, createdBy, lastModifiedBy;
        long createdDate, lastModifiedDate;
        Map<String, String> values = new LinkedHashMap<>(), parents = new HashMap<>();
        List<Step> steps = new ArrayList<>();
    }

    static class Seed {
        List<Template> templates;
        List<Doc> documents;
    }

    static class FormField {
        String fieldCode, parentFieldCode, value;
    }

    static class Config {
        String approverId;
        int order;
    }

    static class Submit {
        Map<String, Object> form;
        List<FormField> formFields = new ArrayList<>();
        List<Config> workflowConfigs = new ArrayList<>();
    }

    static class Decision {
        String approverId, formCode, remark;
        int step;
    }

    private final StubServer server;
    private final State st;
    private final Seed seed;

    private Ezform(StubServer server) {
        this.server = server;
        this.st = server.state();
        this.seed = st.part("ezform", Seed.class);
        for (Doc d : seed.documents) {
            for (int i = 0; i < d.steps.size(); i++) d.steps.get(i).postscriptCode = template(d.template).postscripts.get(i).code;
        }
    }

    static void register(StubServer s) {
        Ezform f = new Ezform(s);
        s.on(API + "form/app/main_screen/info", f::counts);
        s.on(API + "form/template/search/by_creator", f::templates);
        s.on(API + "form/template/info", f::templateInfo);
        s.on(API + "form/postscript/search/by_approve_criteria", r -> {
            Submit b = r.body(Submit.class);
            return f.criteria(f.template((String) b.form.get("formTemplateCode")), values(b));
        });
        s.on(API + "form/approver", f::approvers);
        s.on(API + "form", f::submit);
        s.on(API + "form/search/related_user/by_user_id", r -> f.list(d -> d.createdBy.equals(r.p("userId")) || f.approverOf(d, r.p("userId"))));
        s.on(API + "form/search/waiting_for_approval/by_user_id", r -> f.list(d -> f.waitsFor(d, r.p("userId"))));
        s.on(API + "form/search/by_creator", r -> f.list(d -> d.createdBy.equals(r.p("userId"))));
        s.on(API + "form/info", r -> f.info(f.doc(r.p("formCode"))));
        s.on(API + "form/approve", r -> f.decide(r, "Approved"));
        s.on(API + "form/reject", r -> f.decide(r, "Rejected"));
        s.on(API + "form/export/pdf", r -> f.pdf(f.doc(r.p("formCode"))));
        s.on("ezprompt/rest/handler/logon/logout", r -> ok(null));
    }

    Template template(String code) {
        for (Template t : seed.templates) if (t.form.formTemplateCode.equals(code)) return t;
        throw new StubServer.Fail(404, "No form template " + code);
    }

    Doc doc(String formCode) {
        for (Doc d : seed.documents) if (d.formCode.equals(formCode)) return d;
        throw new StubServer.Fail(404, "No document " + formCode);
    }

    State.Employee user(String userid) {
        State.Employee e = st.byUserid(userid);
        if (e == null) throw new StubServer.Fail(404, "User not found.");
        return e;
    }

    Object counts(Req r) {
        String u = user(r.p("userId")).userid;
        int all = 0, waiting = 0, initiated = 0;
        for (Doc d : seed.documents) {
            if (d.createdBy.equals(u) || approverOf(d, u)) all++;
            if (waitsFor(d, u)) waiting++;
            if (d.createdBy.equals(u)) initiated++;
        }
        return map("all", String.valueOf(all), "waiting_for_approval", String.valueOf(waiting),
                "initiated", String.valueOf(initiated));
    }

    /** The templates the user's department may use. */
    Object templates(Req r) {
        State.Employee e = user(r.p("userId"));
        List<Form> list = new ArrayList<>();
        for (Template t : seed.templates) if (t.departments.contains(e.department)) list.add(t.form);
        return list;
    }

    Object templateInfo(Req r) {
        Template t = template(r.p("formTemplateCode"));
        List<Object> fields = new ArrayList<>(), privileges = new ArrayList<>();
        for (Field f : t.fields) fields.add(map("fieldTemplate", f, "childs", childs(f)));
        for (String dep : t.departments) privileges.add(map("active", true, "departmentCode", dep, "positionId", ""));
        return map("fieldTemplates", fields, "formTemplate", t.form, "privileges", privileges, "postscripts", t.postscripts);
    }

    List<Object> childs(Field f) {
        List<Object> list = new ArrayList<>();
        if (f.options != null) {
            f.options.forEach((value, label) -> {
                Field c = new Field();
                c.fieldCode = f.fieldCode + "_" + value;
                c.parentFieldCode = f.fieldCode;
                c.fieldUI = "option";
                c.fieldNameTH = c.fieldNameEN = label;
                c.defaultValue = value;
                list.add(map("fieldTemplate", c));
            });
        }
        return list;
    }

    static Map<String, String> values(Submit b) {
        Map<String, String> values = new LinkedHashMap<>();
        for (FormField f : b.formFields) values.put(f.fieldCode, f.value == null ? "" : f.value);
        return values;
    }

    static double number(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
    }

    /** The steps a document of the template with these values goes through. */
    List<Postscript> criteria(Template t, Map<String, String> values) {
        List<Postscript> list = new ArrayList<>();
        for (Postscript p : t.postscripts) if (p.overField == null || number(values.get(p.overField)) > p.over) list.add(p);
        return list;
    }

    Object approvers(Req r) {
        List<Object> list = new ArrayList<>();
        for (String id : template(r.p("formTemplateCode")).approvers) {
            State.Employee e = user(id);
            list.add(map("branch", st.company(e.compid).branchname, "employeeId", e.empid, "firstNameEN", e.nameEN,
                    "firstNameTH", e.nameTH, "lastNameEN", e.surnameEN, "lastNameTH", e.surnameTH, "site", e.compid,
                    "userId", e.userid, "userType", e.usertype));
        }
        return list;
    }

    /**
     * Checks the values against the template (required fields, number ranges) and one approver of the template per
     * step; stores the attached images ("|"-joined data URIs) as files and keeps their paths comma-joined.
     */
    Object submit(Req r) {
        Submit b = r.body(Submit.class);
        Template t = template((String) b.form.get("formTemplateCode"));
        Map<String, String> values = values(b);
        for (Field f : t.fields) {
            String v = values.getOrDefault(f.fieldCode, "");
            if (f.require && v.isEmpty() && !f.fieldUI.equals("button") && !f.fieldUI.equals("hidden")) {
                throw new StubServer.Fail(400, f.fieldNameEN + " is required.");
            }
            if (f.fieldUI.equals("number") && !v.isEmpty() && f.min != null && (number(v) < f.min || number(v) > f.max)) {
                throw new StubServer.Fail(400, f.fieldNameEN + " must be between " + f.min + " and " + f.max + ".");
            }
        }
        List<Postscript> steps = criteria(t, values);
        if (b.workflowConfigs.size() != steps.size()) throw new StubServer.Fail(400, "One approver per step is required.");
        Doc d = new Doc();
        d.formCode = String.format("EF-%04d", seed.documents.size() + 1);
        d.template = t.form.formTemplateCode;
        d.createdBy = d.lastModifiedBy = signedIn(r);
        d.createdDate = d.lastModifiedDate = System.currentTimeMillis();
        b.workflowConfigs.sort((x, y) -> x.order - y.order);
        for (int i = 0; i < steps.size(); i++) {
            Config c = b.workflowConfigs.get(i);
            if (!t.approvers.contains(c.approverId)) throw new StubServer.Fail(400, "Not an approver of this form: " + c.approverId);
            Step s = new Step();
            s.approverId = c.approverId;
            s.postscriptCode = steps.get(i).code;
            d.steps.add(s);
        }
        for (FormField f : b.formFields) {
            if (f.value != null && f.value.startsWith("data:")) f.value = store(d.formCode, f.value);
            if (f.value != null && !f.value.isEmpty()) d.values.put(f.fieldCode, f.value);
            if (f.parentFieldCode != null && !f.parentFieldCode.isEmpty()) d.parents.put(f.fieldCode, f.parentFieldCode);
        }
        seed.documents.add(d);
        b.form.put("formCode", d.formCode);
        return b;
    }

    /** The userid of the Basic authorization ("Basic base64(username:password)") the app sends. */
    String signedIn(Req r) {
        String auth = String.valueOf(r.header("Authorization")).replaceFirst("^Basic ", "");
        String[] user = new String(Base64.getDecoder().decode(auth), StandardCharsets.UTF_8).split(":", 2);
        State.Employee e = st.byUsername(user[0]);
        if (e == null || user.length < 2 || !e.password.equals(user[1])) throw new StubServer.Fail(401, "Not signed in.");
        return e.userid;
    }

    String store(String formCode, String images) {
        List<String> paths = new ArrayList<>();
        for (String image : images.split("\\|")) {
            byte[] bytes = Base64.getDecoder().decode(image.substring(image.indexOf(',') + 1));
            String path = "ezform/files/" + formCode + "-" + (paths.size() + 1) + ".jpg";
            server.on(path, r -> bytes);
            paths.add(path);
        }
        return String.join(",", paths);
    }

    int current(Doc d) {
        int n = 0;
        while (n < d.steps.size() && "Approved".equals(d.steps.get(n).status)) n++;
        return n;
    }

    String status(Doc d) {
        for (Step s : d.steps) if ("Rejected".equals(s.status)) return "Rejected";
        return current(d) == d.steps.size() ? "Approved" : "Waiting";
    }

    boolean approverOf(Doc d, String userid) {
        for (Step s : d.steps) if (s.approverId.equals(userid)) return true;
        return false;
    }

    boolean waitsFor(Doc d, String userid) {
        return status(d).equals("Waiting") && d.steps.get(current(d)).approverId.equals(userid);
    }

    /** The matching documents; none is a 404, as the app expects. */
    Object list(Predicate<Doc> which) {
        List<Object> list = new ArrayList<>();
        for (Doc d : seed.documents) if (which.test(d)) list.add(summary(d));
        if (list.isEmpty()) throw new StubServer.Fail(404, "No documents.");
        return list;
    }

    Map<String, Object> summary(Doc d) {
        Form f = template(d.template).form;
        State.Employee c = user(d.createdBy);
        return map("site", f.site, "formCode", d.formCode, "clientCode", f.clientCode, "projectCode", f.projectCode,
                "formTemplateCode", f.formTemplateCode, "nameTH", f.nameTH, "nameEN", f.nameEN,
                "step", String.valueOf(d.steps.size()), "currentStep", current(d),
                "formStatus", status(d).equals("Waiting") ? "In Progress" : "Completed",
                "approveStatus", status(d), "createdBy", d.createdBy, "createdDate", String.valueOf(d.createdDate),
                "lastModifiedBy", d.lastModifiedBy == null ? d.createdBy : d.lastModifiedBy,
                "lastModifiedDate", String.valueOf(Math.max(d.createdDate, d.lastModifiedDate)),
                "createdByFirstNameTH", c.nameTH, "createdByFirstNameEN", c.nameEN, "createdByLastNameTH", c.surnameTH,
                "createdByLastNameEN", c.surnameEN);
    }

    Postscript postscript(Template t, String code) {
        for (Postscript p : t.postscripts) if (p.code.equals(code)) return p;
        return null;
    }

    /** The document with its values (attachments as comma-joined URLs) and its workflow. */
    Object info(Doc d) {
        Template t = template(d.template);
        List<Object> fields = new ArrayList<>(), workflow = new ArrayList<>();
        for (Field f : t.fields) {
            Field v = StubServer.GSON.fromJson(StubServer.GSON.toJson(f), Field.class);
            v.value = d.values.getOrDefault(f.fieldCode, "");
            if (f.fieldUI.equals("file") && !v.value.isEmpty()) v.value = server.baseUrl() + v.value.replace(",", "," + server.baseUrl());
            fields.add(map("childs", childs(f), "fieldTemplate", v, "field",
                    map("fieldCode", f.fieldCode, "parentFieldCode", d.parents.getOrDefault(f.fieldCode, ""), "value", v.value)));
        }
        for (int i = 0; i < d.steps.size(); i++) {
            Step s = d.steps.get(i);
            State.Employee a = user(s.approverId);
            Postscript p = postscript(t, s.postscriptCode);
            Map<String, Object> w = map("approverSignImagePath", server.img("sign-" + a.userid + ".png"),
                    "approverFirstNameEN", a.nameEN, "approverFirstNameTH", a.nameTH, "approverId", a.userid,
                    "approverLastNameEN", a.surnameEN, "approverLastNameTH", a.surnameTH, "approverType", a.usertype,
                    "order", i + 1, "postscriptCode", p.code, "postscriptDescriptionEN", p.descriptionEN,
                    "postscriptDescriptionTH", p.descriptionTH, "postscriptNameEN", p.nameEN, "postscriptNameTH", p.nameTH,
                    "remark", s.remark);
            if (s.status != null) w.put("approveStatus", s.status);
            workflow.add(w);
        }
        Map<String, Object> form = summary(d);
        form.keySet().retainAll(List.of("approveStatus", "clientCode", "currentStep", "formCode", "formStatus",
                "formTemplateCode", "nameEN", "nameTH", "projectCode", "site"));
        form.put("step", d.steps.size());
        return map("fields", fields, "form", form, "formTemplate", t.form, "workflowInfos", workflow);
    }

    /** Only the approver of the waiting step, signed in, may decide it; a rejection needs a reason. */
    Object decide(Req r, String status) {
        Decision q = r.body(Decision.class);
        Doc d = doc(q.formCode);
        if (!status(d).equals("Waiting")) throw new StubServer.Fail(409, "The document " + d.formCode + " is not waiting for approval.");
        int step = current(d);
        if (q.step != step + 1 || !d.steps.get(step).approverId.equals(q.approverId) || !q.approverId.equals(signedIn(r))) {
            throw new StubServer.Fail(403, "You are not the approver of this step.");
        }
        if (status.equals("Rejected") && (q.remark == null || q.remark.isBlank())) throw new StubServer.Fail(400, "A reason is required.");
        d.steps.get(step).status = status;
        d.steps.get(step).remark = q.remark == null ? "" : q.remark;
        d.lastModifiedBy = q.approverId;
        d.lastModifiedDate = System.currentTimeMillis();
        return summary(d);
    }

    /** A one-page PDF, written by hand, listing the document's values and its approval steps. */
    byte[] pdf(Doc d) {
        Template t = template(d.template);
        State.Employee c = user(d.createdBy);
        List<String> lines = new ArrayList<>(List.of(t.form.nameEN + " " + d.formCode,
                "Created by: " + c.fullName("en"), "Status: " + status(d)));
        for (Field f : t.fields) lines.add(f.fieldNameEN + ": " + d.values.getOrDefault(f.fieldCode, ""));
        for (int i = 0; i < d.steps.size(); i++) {
            Step s = d.steps.get(i);
            State.Employee a = user(s.approverId);
            lines.add("Step " + (i + 1) + " " + postscript(t, s.postscriptCode).nameEN + ": " + a.fullName("en")
                    + " - " + (s.status == null ? "Waiting" : s.status) + (s.remark.isEmpty() ? "" : " (" + s.remark + ")"));
        }
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[\\\\()]", "\\\\$0").replaceAll("[^\\x20-\\x7e]", "?")).append(") '\n");
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

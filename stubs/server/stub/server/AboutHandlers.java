// Stand-in for the school's server: the about area (feedback with photos; the policy and
// account-cancellation pages shown by the developer page).
package stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stub.server.Store.obj;
import static stub.server.Store.s;

class AboutHandlers {
    private final Store st;

    private AboutHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        AboutHandlers a = new AboutHandlers(s.store);
        // The side menu opens feedback without asking for a login, so it needs no session.
        s.open("/school/feedback/saveFeedback", a::feedback);
        s.open("/school/policy.html", a::policy);
        s.open("/school/account.html", a::account);
    }

    /**
     * phone, email, content and the photos as "files": kept in "feedbacks", with the sender when
     * logged in. The app takes any
     * 200 as done, so missing fields are refused with an error status (an exception gives 400).
     */
    private Object feedback(Req r) throws Exception {
        String phone = r.p("phone"), email = r.p("email"), content = r.p("content");
        if (blank(phone) || blank(email) || blank(content)) throw new IllegalArgumentException("反馈信息不完整");
        List<String> urls = new ArrayList<>();
        for (Req.Part p : r.files) urls.add(st.saveFile(p));
        String id = "fb" + (st.list("feedbacks").size() + 1);
        st.add("feedbacks", obj("id", id, "userId", r.session == null ? null : r.session.userId, "phone", phone, "email", email,
                "content", content, "photos", urls,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return obj("success", true, "msg", "反馈已收到", "feedbackId", id, "photoCount", urls.size());
    }

    private Object policy(Req r) {
        String name = schoolName();
        return page("使用条款和隐私政策", "<p>" + name + "家校平台仅在提供服务所需范围内使用您的账号、联系方式、照片和消息。</p>"
                + "<p>您上传的内容只在本校相关的老师和家长之间可见，不会提供给第三方。</p>");
    }

    private Object account(Req r) {
        String name = schoolName();
        return page("关于用户账号注销说明", "<p>账号由" + name + "统一开通。需要注销账号时，请联系学校管理员或通过意见反馈提出申请。</p>"
                + "<p>注销后该账号的登录、消息和相册记录将一并停用。</p>");
    }

    private String schoolName() {
        String name = s(st.db.getAsJsonObject("school"), "name");
        return name == null ? "学校" : name;
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}

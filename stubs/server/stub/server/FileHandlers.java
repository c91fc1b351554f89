// Stand-in for the school's server: the shared files of a class (their list; the files themselves
// are served from the files folder) and the customer-service picture under /schoolUpload/.
package stub.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class FileHandlers {
    /** URL prefix served from the files folder's "schoolUpload/" (e.g. userPic/客服.png). */
    static final String UPLOADS = "/schoolUpload/";
    private final Store st;

    private FileHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        FileHandlers a = new FileHandlers(s.store);
        s.on("/school/file/getAllFiles", a::allFiles);
    }

    /**
     * clazzId, start (page, from 1), limit: the class's files under "filelist", newest first; only
     * for a teacher of the class or the parent of the session's child in it.
     */
    private Object allFiles(Req r) throws IOException {
        String classId = r.p("clazzId");
        if (!member(r, classId)) return obj("success", false, "msg", "无权查看该班级的文件");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : st.list("shareFiles")) if (classId.equals(s(f, "classId"))) all.add(f);
        all.sort(Comparator.comparing((JsonObject f) -> s(f, "uploadTime")).reversed());
        int limit = Integer.parseInt(r.p("limit")), from = Math.max(0, Integer.parseInt(r.p("start")) - 1) * limit;
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) page.add(bean(all.get(i)));
        return obj("success", true, "filelist", page);
    }

    private boolean member(Req r, String classId) {
        if (classId == null) return false;
        if (r.session.kidId != null) return classId.equals(s(st.find("students", "id", r.session.kidId), "classId"));
        JsonObject t = st.find("users", "id", r.session.userId).getAsJsonObject("teacher");
        return t != null && (strs(t, "classes").contains(classId) || classId.equals(s(t, "leadingClass")));
    }

    /** The fields of the app's ShareFileBean; size and type come from the stored file. */
    private JsonObject bean(JsonObject f) throws IOException {
        String path = s(f, "path"), name = s(f, "name");
        Path file = st.files.resolve(path);
        long bytes = Files.isRegularFile(file) ? Files.size(file) : 0;
        return obj("id", s(f, "id"), "name", name, "size", bytes < 1024 ? bytes + "B" : (bytes + 1023) / 1024 + "KB",
                "type", name.substring(name.lastIndexOf('.') + 1), "uploadTime", s(f, "uploadTime"),
                "uploader", s(st.find("users", "id", s(f, "uploaderId")), "name"), "uploaderId", s(f, "uploaderId"),
                "classId", s(f, "classId"), "filePath", Store.FILES + path);
    }
}

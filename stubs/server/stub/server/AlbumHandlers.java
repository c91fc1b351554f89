// Stand-in for the school's server: the school life and class time albums (photo albums with their
// photos, video libraries with their videos), uploads, the review of uploaded photos, class names.
package stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stub.server.SchoolHandlers.ids;
import static stub.server.SchoolHandlers.newestFirst;
import static stub.server.SchoolHandlers.page;
import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class AlbumHandlers {
    private final Store st;
    private int next;

    private AlbumHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        AlbumHandlers a = new AlbumHandlers(s.store);
        s.open("/school/album/getAlbumBySchoolId", a::schoolAlbums);
        s.open("/school/library/getLibrary", a::libraries);
        s.open("/school/photo/getPassPhoto", a::photos);
        s.open("/school/video/getPassVideo", a::videos);
        s.open("/school/getVedio/index.html", a::player);
        s.on("/school/album/getAlbum", a::classAlbums);
        s.on("/school/album/createAlbum", a::create);
        s.on("/school/album/updateAlbumName", a::rename);
        s.on("/school/album/updateAlbumCover", a::cover);
        s.on("/school/album/deleteAlbum", a::deleteAlbums);
        s.on("/school/album/getNoPassAlbum", a::review);
        s.on("/school/photo/uploadPhoto", a::upload);
        s.on("/school/photo/updatePhoto", a::approve);
        s.on("/school/photo/deletephoto", a::deletePhotos);
        s.on("/school/video/deleteVideo", a::deleteVideo);
        s.on("/school/library/deleteLibrary", a::deleteLibrary);
        s.on("/school/library/deleteLibrarys", a::deleteLibraries);
        s.on("/school/clazz/getClassInfoByClassIds", a::classes);
    }

    private static JsonObject ok(boolean success) {
        return obj("success", success);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newId(String list, String field, String prefix) {
        String id;
        do id = prefix + (st.list(list).size() + ++next); while (st.find(list, field, id) != null);
        return id;
    }

    private List<JsonObject> photosOf(String albumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("photos")) if (s(p, "albumId").equals(albumId)) out.add(p);
        newestFirst(out, "createTime");
        return out;
    }

    /** An album as AlbumInfoBean reads it; its photo count is computed. */
    private JsonObject info(JsonObject al) {
        JsonObject o = obj("albumId", s(al, "albumId"), "name", s(al, "name"), "coverPath", s(al, "coverPath"),
                "childCount", photosOf(s(al, "albumId")).size(), "createTime", s(al, "createTime"),
                "updateTime", s(al, "updateTime"));
        o.addProperty("photoCount2", photosOf(s(al, "albumId")).size());
        return o;
    }

    /** A photo as AlbumImageBean reads it (older screens read the path as videoPath). */
    private static JsonObject photo(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("videoPath", s(p, "rawUrl"));
        return o;
    }

    /** Albums with their newest photo, as "clazzAlbumInfos" entries. */
    private Object albums(Req r, String field, String value) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject al : st.list("albums"))
            if (!is(al, "noPass") && value != null && value.equals(s(al, field))) all.add(al);
        newestFirst(all, "updateTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject al : page(all, r)) {
            List<JsonObject> ps = photosOf(s(al, "albumId"));
            out.add(obj("albumInfo", info(al), "photoInfo", ps.isEmpty() ? null : photo(ps.get(0))));
        }
        return obj("success", true, "clazzAlbumInfos", out);
    }

    /** schoolId, pageNumber, pageSize: the school life photo albums. */
    private Object schoolAlbums(Req r) {
        return albums(r, "schoolId", r.p("schoolId"));
    }

    /** clazzId, pageNumber, pageSize: the class time photo albums. */
    private Object classAlbums(Req r) {
        return albums(r, "clazzId", r.p("clazzId"));
    }

    /** schoolId or clazzId, pageNumber, pageSize: the video libraries. */
    private Object libraries(Req r) {
        String field = r.p("clazzId") != null ? "clazzId" : "schoolId";
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : st.list("librarys"))
            if (r.p(field) != null && r.p(field).equals(s(l, field))) {
                JsonObject o = l.deepCopy();
                int n = 0;
                for (JsonObject v : st.list("videos")) if (s(v, "libraryId").equals(s(l, "id"))) n++;
                o.addProperty("videoCount", n);
                all.add(o);
            }
        newestFirst(all, "updateTime");
        return obj("success", true, "librarys", page(all, r));
    }

    /** albumId, pageNumber, pageSize: the photos of an album. */
    private Object photos(Req r) {
        JsonObject al = st.find("albums", "albumId", r.p("albumId"));
        if (al == null || is(al, "noPass")) return obj("success", false, "msg", "相册不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page(photosOf(s(al, "albumId")), r)) out.add(photo(p));
        return obj("success", true, "photos", out);
    }

    /** libraryId, pageNumber, pageSize: the videos of a library. */
    private Object videos(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : st.list("videos")) if (s(v, "libraryId").equals(r.p("libraryId"))) all.add(v);
        newestFirst(all, "createTime");
        return obj("success", true, "videos", page(all, r));
    }

    /** video_src (a video's rawUrl; poster_src is its hintUrl): the page that plays it. */
    private Object player(Req r) {
        JsonObject v = st.find("videos", "rawUrl", r.p("video_src"));
        String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>";
        if (v == null) return head + "视频</title></head><body><p>该视频不存在或已被删除</p></body></html>";
        return head + ScoreHandlers.esc(s(v, "name")) + "</title></head><body style=\"margin:0;background:#000\">"
                + "<video src=\"" + ScoreHandlers.esc(s(v, "rawUrl")) + "\" poster=\"" + ScoreHandlers.esc(s(v, "hintUrl"))
                + "\" controls autoplay style=\"width:100%\"></video></body></html>";
    }

    /** Whether the session's user leads the class (only the head teacher edits its albums). */
    private boolean leads(Req r, String classId) {
        JsonObject u = st.find("users", "id", r.session.userId);
        return r.session.kidId == null && u != null && u.has("teacher") && classId != null
                && classId.equals(s(u.getAsJsonObject("teacher"), "leadingClass"));
    }

    private boolean teaches(Req r, String classId) {
        JsonObject u = st.find("users", "id", r.session.userId);
        return r.session.kidId == null && u != null && u.has("teacher")
                && (strs(u.getAsJsonObject("teacher"), "classes").contains(classId) || leads(r, classId));
    }

    /** A teacher of the class, or the parent of the session's child in it. */
    private boolean member(Req r, String classId) {
        return teaches(r, classId) || r.session.kidId != null
                && classId.equals(s(st.find("students", "id", r.session.kidId), "classId"));
    }

    /** name, clazzId: a new empty album; answers its id. */
    private Object create(Req r) {
        String name = r.p("name"), classId = r.p("clazzId");
        if (name == null || name.trim().isEmpty() || !leads(r, classId)) return ok(false);
        String id = newId("albums", "albumId", "al");
        st.add("albums", obj("albumId", id, "name", name.trim(), "clazzId", classId, "coverPath", "",
                "createTime", now(), "updateTime", now()));
        return obj("success", true, "albumId", id);
    }

    private JsonObject editable(Req r, String albumId) {
        JsonObject al = st.find("albums", "albumId", albumId);
        return al == null || is(al, "noPass") || !leads(r, s(al, "clazzId")) ? null : al;
    }

    /** id, name: renames an album. */
    private Object rename(Req r) {
        JsonObject al = editable(r, r.p("id"));
        String name = r.p("name");
        if (al == null || name == null || name.trim().isEmpty()) return ok(false);
        al.addProperty("name", name.trim());
        al.addProperty("updateTime", now());
        return ok(true);
    }

    /** albumId, coverPath: the album's cover. */
    private Object cover(Req r) {
        JsonObject al = editable(r, r.p("albumId"));
        if (al == null || r.p("coverPath") == null) return ok(false);
        al.addProperty("coverPath", r.p("coverPath"));
        return ok(true);
    }

    /** albumId (comma list): deletes the albums with their photos. */
    private Object deleteAlbums(Req r) {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids(r.p("albumId"))) {
            JsonObject al = editable(r, id);
            if (al == null) return ok(false);
            gone.add(al);
        }
        for (JsonObject al : gone) {
            for (JsonObject p : photosOf(s(al, "albumId"))) st.remove("photos", p);
            st.remove("albums", al);
        }
        return ok(!gone.isEmpty());
    }

    /** The class's album of photos awaiting review, made when first asked for. */
    private JsonObject reviewAlbum(String classId) {
        for (JsonObject al : st.list("albums"))
            if (is(al, "noPass") && classId.equals(s(al, "clazzId"))) return al;
        JsonObject al = obj("albumId", newId("albums", "albumId", "np"), "name", "待审核", "clazzId", classId,
                "noPass", true, "coverPath", "", "createTime", now(), "updateTime", now());
        st.add("albums", al);
        return al;
    }

    /** clazzId, pageNumber, pageSize: the review album and its photos, for the class's members. */
    private Object review(Req r) {
        String classId = r.p("clazzId");
        if (st.find("classes", "id", classId) == null || !member(r, classId)) return obj("success", false, "msg", "不是该班级的成员");
        JsonObject al = reviewAlbum(classId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page(photosOf(s(al, "albumId")), r)) out.add(photo(p));
        return obj("success", true, "album", info(al), "photos", out);
    }

    /** tMId, name, files: new photos of an album (of its review album: awaiting review). */
    private Object upload(Req r) throws Exception {
        JsonObject al = st.find("albums", "albumId", r.p("tMId"));
        if (al == null || r.files.isEmpty()) return ok(false);
        String classId = s(al, "clazzId");
        boolean may = classId == null ? r.session.kidId == null : is(al, "noPass") ? member(r, classId) : leads(r, classId);
        if (!may) return ok(false);
        for (Req.Part f : r.files)
            st.add("photos", obj("imageId", newId("photos", "imageId", "ph"), "albumId", s(al, "albumId"),
                    "rawUrl", st.saveFile(f), "description", r.p("name") == null ? "" : r.p("name"),
                    "createId", r.session.userId, "createTime", now()));
        al.addProperty("updateTime", now());
        return ok(true);
    }

    /** id (comma list), tmId: a teacher of the class moves photos awaiting review into the album tmId. */
    private Object approve(Req r) {
        JsonObject target = st.find("albums", "albumId", r.p("tmId"));
        List<String> ids = ids(r.p("id"));
        if (target == null || is(target, "noPass") || !teaches(r, s(target, "clazzId")) || ids.isEmpty()) return ok(false);
        for (String id : ids) {
            JsonObject p = st.find("photos", "imageId", id);
            JsonObject from = p == null ? null : st.find("albums", "albumId", s(p, "albumId"));
            if (from == null || !is(from, "noPass") || !s(from, "clazzId").equals(s(target, "clazzId"))) return ok(false);
        }
        for (String id : ids) st.find("photos", "imageId", id).addProperty("albumId", s(target, "albumId"));
        target.addProperty("updateTime", now());
        return ok(true);
    }

    /** tmId, id (comma list): deletes photos of the album (the head teacher; any of the class's teachers under review). */
    private Object deletePhotos(Req r) {
        JsonObject al = st.find("albums", "albumId", r.p("tmId"));
        if (al == null || !(is(al, "noPass") ? teaches(r, s(al, "clazzId")) : leads(r, s(al, "clazzId")))) return ok(false);
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids(r.p("id"))) {
            JsonObject p = st.find("photos", "imageId", id);
            if (p == null || !s(p, "albumId").equals(s(al, "albumId"))) return ok(false);
            gone.add(p);
        }
        for (JsonObject p : gone) st.remove("photos", p);
        return ok(!gone.isEmpty());
    }

    private JsonObject library(Req r, String id) {
        JsonObject l = st.find("librarys", "id", id);
        return l == null || !leads(r, s(l, "clazzId")) ? null : l;
    }

    /** tMId, videoId: deletes a video of the library. */
    private Object deleteVideo(Req r) {
        JsonObject l = library(r, r.p("tMId"));
        JsonObject v = st.find("videos", "videoId", r.p("videoId"));
        if (l == null || v == null || !s(v, "libraryId").equals(s(l, "id"))) return ok(false);
        st.remove("videos", v);
        return ok(true);
    }

    private boolean removeLibraries(Req r, List<String> ids) {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids) {
            JsonObject l = library(r, id);
            if (l == null) return false;
            gone.add(l);
        }
        for (JsonObject l : gone) {
            for (JsonObject v : st.list("videos")) if (s(v, "libraryId").equals(s(l, "id"))) st.remove("videos", v);
            st.remove("librarys", l);
        }
        return !gone.isEmpty();
    }

    /** libraryId: deletes one video library with its videos. */
    private Object deleteLibrary(Req r) {
        return ok(removeLibraries(r, ids(r.p("libraryId"))));
    }

    /** libraryIds (comma list): deletes video libraries with their videos. */
    private Object deleteLibraries(Req r) {
        return ok(removeLibraries(r, ids(r.p("libraryIds"))));
    }

    /** clazzIds (comma list): the classes, as the app's Clazz reads them. */
    private Object classes(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids(r.p("clazzIds"))) {
            JsonObject c = st.find("classes", "id", id);
            if (c != null) out.add(obj("id", id, "name", s(c, "name"), "tScGradeId", s(c, "gradeId")));
        }
        return obj("success", true, "clazzes", out);
    }
}

// Stand-in for the NAS (not part of the app): the photo library's endpoints for the timeline, media bytes,
// albums, folder view, photo edits, recycle bin, task panel, upload, backup and first-run setup.
package nas;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.*;
import java.util.stream.Collectors;
import nas.NasServer.Failure;
import nas.NasServer.Req;
import nas.Store.Album;
import nas.Store.Item;
import nas.Store.Task;
import nas.Store.Unit;

final class PhotoRoutes {
    static final String P = "/p/api/v1/";

    private PhotoRoutes() {}

    static void register(NasServer s) {
        Store st = s.store;
        Set<String> dirs = st.dirs;
        Map<String, List<Long>> covers = st.folderCovers;

        // ---- user and system ----
        s.get(P + "user/info", r -> Json.m("id", String.valueOf(Store.UID), "name", Store.USER));
        s.get(P + "sys_config/list", r -> sysConfig(st));
        s.get(P + "server/sys_info", r -> Json.m("version", st.version, "hostname", "nas-stand-in", "timeZone", ZoneId.systemDefault().getId()));
        s.get(P + "app/version", r -> Json.m("version", st.version));
        s.get(P + "config/detail", r -> st.config);
        s.post(P + "config/update", r -> {
            for (String k : List.of("repeatStrategy", "overwriteStrategy")) if (r.b(k) != null) st.config.put(k, r.bs(k, ""));
            return null;
        });
        s.get(P + "sys_config/time_zone/support", r -> timeZones());

        // ---- timeline and items ----
        s.get(P + "gallery/timeline", r -> st.timeline(filtered(st, r)));
        s.get(P + "gallery/getList", r -> st.detail(Store.between(filtered(st, r), r.q("start_time"), r.q("end_time")),
            r.ql("offset", 0), r.ql("limit", 0)));
        s.get(P + "gallery/getOne", r -> st.info(st.item(r.ql("id", -1))));
        s.get(P + "gallery/batchGetByIds", r -> byIds(st, Arrays.stream(Objects.requireNonNullElse(r.q("ids"), "").split("[,\\s]+"))
            .filter(x -> !x.isBlank()).map(Long::parseLong).collect(Collectors.toList())));
        s.post(P + "gallery/batchGetByIds", r -> byIds(st, r.ids("ids")));
        s.post(P + "gallery/delete", r -> recycle(st, r.ids("ids")));
        s.post(P + "gallery/fileHash", r -> Json.m("list", r.ids("ids").stream().map(st::item)
            .map(i -> Json.m("id", i.id, "hash", List.of(st.hash(i)))).collect(Collectors.toList())));
        s.post(P + "gallery/batchGetByHash", r -> {
            List<Object> groups = new ArrayList<>();
            for (String h : r.strs("hashes")) {
                groups.add(Json.m("hash", h, "photos", st.visible().stream().filter(i -> st.hash(i).equalsIgnoreCase(h))
                    .map(i -> Json.m("id", i.id, "category", i.video ? "Video" : "Photo", "specialType", 0, "isLive", 0, "isRaw", false))
                    .collect(Collectors.toList())));
            }
            return Json.m("list", groups);
        });
        s.post(P + "backup/identifier/file_hash", r -> {
            Set<String> known = st.items.values().stream().map(st::hash).collect(Collectors.toSet());
            return Json.m("list", r.strs("fileHash").stream().filter(h -> known.contains(h.trim().toLowerCase(Locale.ROOT))).collect(Collectors.toList()));
        });
        s.post(P + "thumbnail/status", r -> Json.m("list", r.ids("ids").stream()
            .map(id -> Json.m("id", id, "thumbnailStatus", st.items.containsKey(id) ? 1 : 0)).collect(Collectors.toList())));
        s.post(P + "thumbnail/refresh", r -> {
            st.task("regenerate_thumb", "regenerate_thumb", units(st, r.ids("ids"), i -> null));
            return null;
        });
        s.post(P + "download/infos", r -> Json.m("list", r.ids("ids").stream().map(st::item)
            .map(i -> Json.m("id", i.id, "fileName", i.name, "fileSize", i.size)).collect(Collectors.toList())));

        // ---- media bytes: stream/p/t/<id>/<size>/<uuid>, stream/face/<faceId>, stream/person_poster/<personId or faceId> ----
        s.get(P + "stream/", r -> {
            String[] p = r.rest.split("/");
            if (p.length >= 4 && p[0].equals("p") && p[1].equals("t")) return jpeg(st.thumbnail(st.item(num(p[2])), p[3]));
            if (p.length >= 2 && p[0].equals("face")) return jpeg(st.thumbnail(st.item(num(p[1])), "face"));
            if (p.length >= 2 && p[0].equals("person_poster")) {
                long n = num(p[p.length - 1]);
                Item face = st.persons.containsKey((int) n) ? st.item(st.person(n).faceId) : st.item(n);
                return jpeg(st.thumbnail(face, "face"));
            }
            throw new Failure(404, "no such stream: " + r.rest);
        });
        s.get(P + "download/", r -> {
            String[] p = r.rest.split("/");
            if (p.length < 2 || !p[0].equals("original")) throw new Failure(404, "no motion video for " + r.rest);
            Item it = st.item(num(p[1]));
            return new NasServer.FileBody(it.file, NasServer.mime(it.name));
        });

        // ---- the photo viewer's video: transcode qualities, all of which play the original file here ----
        s.get(P + "video/decode/info", r -> {
            Item it = st.item(r.ql("id", -1));
            return Json.m("quality", List.of(Json.m("resolution", String.valueOf(Math.min(it.width, it.height)), "progressive", true,
                "bitrate", it.duration > 0 ? it.size * 8 / it.duration : 0)), "videoStreamInfo", List.of(Json.m("rotation", it.rotation)));
        });
        s.post(P + "video/decode/quality", r -> {
            Item it = st.item(r.bl(r.b("id") != null ? "id" : "photo_id", -1));
            return Json.m("playLink", "/" + it.id + "/" + it.uuid + "." + it.ext, "timeStamp", r.bl("startTimestamp", 0),
                "resolution", r.bs("resolution", ""), "bitrate", r.bl("bitrate", 0));
        });
        s.post(P + "video/decode/quit", r -> Json.m());
        s.get(P + "video/decode/stream/", r -> {
            Item it = st.item(num(r.rest.split("/")[0]));
            return new NasServer.FileBody(it.file, NasServer.mime(it.name));
        });

        // ---- favourites and edits ----
        s.post(P + "preview/collect", r -> each(st, r.ids("ids"), i -> i.collect = true));
        s.post(P + "preview/collect/cancel", r -> each(st, r.ids("ids"), i -> i.collect = false));
        s.post(P + "preview/rotate", r -> {
            Item it = st.item(r.bl("id", -1));
            it.rotation = (int) (((it.rotation + r.bl("angle", 0)) % 360 + 360) % 360);
            return st.info(it);
        });
        s.post(P + "preview/describe", r -> each(st, List.of(r.bl("id", -1)), i -> i.desc = r.bs("description", "")));
        s.post(P + "preview/update/dateTime", r -> {
            LocalDateTime t = Store.time(r.bs("date_time", ""), false);
            if (t == null) throw new Failure(400, "date_time missing");
            each(st, r.ids("ids"), i -> {
                i.date = t;
                i.tzOffset = (int) r.bl("time_zone_offset", 0);
            });
            return true;
        });
        s.post(P + "preview/update/geo", r -> {
            List<Long> ids = r.b("ids") != null ? r.ids("ids") : List.of(r.bl("id", -1));
            return each(st, ids, i -> {
                i.lat = Double.parseDouble(r.bs(r.b("lat") != null ? "lat" : "latitude", "0"));
                i.lon = Double.parseDouble(r.bs(r.b("lon") != null ? "lon" : "longitude", "0"));
                i.country = r.bs("country", "");
                i.city = r.bs("city", r.bs("address", ""));
            });
        });
        s.get(P + "preview/tag/list", r -> Json.m("list", st.tags.entrySet().stream()
            .filter(e -> r.q("search") == null || e.getValue().toLowerCase(Locale.ROOT).contains(r.q("search").toLowerCase(Locale.ROOT)))
            .map(e -> Json.m("id", e.getKey(), "tagName", e.getValue())).collect(Collectors.toList())));
        s.post(P + "preview/tag/add", r -> {
            String name = r.bs("tag_name", "").trim();
            if (name.isEmpty()) throw new Failure(400, "tag_name missing");
            int id = st.tags.entrySet().stream().filter(e -> e.getValue().equals(name)).map(Map.Entry::getKey).findFirst().orElse(st.nextTag);
            if (id == st.nextTag) st.tags.put(st.nextTag++, name);
            return Json.m("tagId", id);
        });
        s.post(P + "preview/tag/addForPhoto", r -> {
            List<Integer> ids = r.ids("tag_ids").stream().map(Long::intValue).collect(Collectors.toList());
            for (int t : ids) if (!st.tags.containsKey(t)) throw new Failure(404, "no such tag: " + t);
            each(st, r.ids("ids"), i -> i.tags.addAll(ids));
            return true;
        });
        s.post(P + "preview/tag/delForPhoto", r -> {
            List<Integer> ids = r.ids("tag_ids").stream().map(Long::intValue).collect(Collectors.toList());
            each(st, r.ids("ids"), i -> i.tags.removeAll(ids));
            return true;
        });

        // ---- albums ----
        s.get(P + "album/list", r -> Json.m("list", Store.page(sortedAlbums(st, r.q("sort_by"), r.q("sort_direction")),
            r.ql("offset", 0), r.ql("limit", 0)).stream().map(a -> st.album(a, false)).collect(Collectors.toList())));
        s.get(P + "album/item", r -> st.album(album(st, r.ql("album_id", -1)), true));
        s.get(P + "album/photos", r -> Json.m("list", Store.page(sortItems(st.albumItems(album(st, r.ql("album_id", -1))),
            r.q("sort_by"), r.q("sort_direction")), r.ql("offset", 0), r.ql("limit", 0)).stream().map(st::info).collect(Collectors.toList())));
        s.get(P + "album/normal/timeline", r -> {
            Map<String, Object> t = st.timeline(st.albumItems(album(st, r.ql("albumId", -1))));
            if ("asc".equalsIgnoreCase(r.q("sortDirection"))) Collections.reverse((List<?>) t.get("list"));
            return t;
        });
        s.get(P + "album/normal/getList", r -> st.detail(sortItems(Store.between(st.albumItems(album(st, r.ql("albumId", -1))),
            r.q("startTime"), r.q("endTime")), "date", r.q("sortDirection")), r.ql("offset", 0), r.ql("limit", 0)));
        s.get(P + "album/baby/timeline", r -> {
            Album a = album(st, r.ql("albumId", -1));
            LocalDate born = Store.birthday(a);
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) st.timeline(st.albumItems(a)).get("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> day = (Map<String, Object>) o;
                LocalDate d = LocalDate.of((int) day.get("year"), (int) day.get("month"), (int) day.get("day"));
                java.time.Period age = born == null || d.isBefore(born) ? java.time.Period.ZERO : java.time.Period.between(born, d);
                day.putAll(Json.m("babyYear", age.getYears(), "babyMonth", age.getMonths(), "babyDay", age.getDays(), "specialNode", List.of()));
                out.add(day);
            }
            return Json.m("list", out);
        });
        s.get(P + "album/baby/getList", r -> st.detail(Store.between(st.albumItems(album(st, r.ql("albumId", -1))),
            r.q("startTime"), r.q("endTime")), r.ql("offset", 0), r.ql("limit", 0)));
        s.post(P + "album/create", r -> {
            String name = r.bs("album_name", "").trim();
            if (name.isEmpty()) throw new Failure(400, "album_name missing");
            Album a = newAlbum(st, name, r.bb("autoRename"));
            a.category = (int) r.bl("category", 0);
            a.displayType = (int) r.bl("displayType", 1);
            a.birthday = r.bs("birthday", "");
            for (long id : r.ids("ids")) a.items.add(st.item(id).id);
            return Json.m("albumId", a.id);
        });
        s.post(P + "gallery/addTo/album", r -> {
            Album a = r.b("album_id") != null ? album(st, r.bl("album_id", -1)) : newAlbum(st, r.bs("album_name", "").trim(), false);
            int added = 0, repeated = 0;
            for (long id : r.ids("ids")) {
                if (a.items.add(st.item(id).id)) added++;
                else repeated++;
            }
            return Json.m("albumId", String.valueOf(a.id), "albumName", a.name, "successCount", added, "repeatCount", repeated,
                "album", st.album(a, false));
        });
        s.post(P + "album/update/name", r -> {
            String name = r.bs("album_name", "").trim();
            if (name.isEmpty()) throw new Failure(400, "album_name missing");
            album(st, r.bl("album_id", -1)).name = name;
            return null;
        });
        s.post(P + "album/update/poster", r -> {
            Album a = album(st, r.bl("album_id", -1));
            long id = r.bl("id", -1);
            if (!a.items.contains(id)) throw new Failure(400, "item " + id + " is not in album " + a.id);
            a.posterId = id;
            return null;
        });
        s.post(P + "album/photo/remove", r -> {
            album(st, r.bl("album_id", -1)).items.removeAll(r.ids("ids"));
            return null;
        });
        s.post(P + "album/delete", r -> {
            st.albums.remove(album(st, r.bl("album_id", -1)).id);
            return null;
        });
        s.post(P + "album/condition/add", r -> {
            Album a = album(st, r.bl("albumId", -1));
            List<String> paths = r.strs("relatedFolderPaths");
            List<Long> tagIds = r.ids("relatedTagIds"), personIds = r.ids("relatedPersonIds");
            for (Item i : st.visible()) {
                boolean inFolder = paths.stream().anyMatch(p -> i.folder.equals(p) || i.folder.startsWith(p + "/"));
                boolean tagged = tagIds.stream().anyMatch(t -> i.tags.contains(t.intValue()));
                boolean person = personIds.stream().anyMatch(p -> st.persons.containsKey(p.intValue()) && st.persons.get(p.intValue()).items.contains(i.id));
                if (inFolder || tagged || person) a.items.add(i.id);
            }
            return null;
        });
        s.get(P + "album/photo/belong", r -> {
            long id = r.ql("id", -1);
            return Json.m("list", st.albums.values().stream().filter(a -> a.items.contains(id)).map(a -> st.album(a, false)).collect(Collectors.toList()));
        });
        // one user on this NAS: nothing is shared by or to it
        s.get(P + "album_grant/list_mine", r -> Json.m("list", List.of()));
        s.get(P + "album_grant/list_to_me", r -> Json.m("list", List.of()));

        // ---- folder view (paths under /Photos) ----
        s.get(P + "photo/folder/list", r -> Json.m("list", st.folders.stream().map(f -> folder(st, f, true)).collect(Collectors.toList())));
        s.post(P + "photo/folder/new", r -> {
            String name = r.bs("folderName", "").trim();
            if (name.isEmpty() || name.contains("/")) throw new Failure(400, "bad folder name: " + name);
            String dir = r.bs("path", Store.LIB) + "/" + name;
            if (!dirs.add(dir) || st.items.values().stream().anyMatch(i -> i.folder.equals(dir))) throw new Failure(409, "folder exists: " + dir);
            return null;
        });
        s.get(P + "folder_view/getFileList", r -> {
            String dir = r.q("folderPath");
            List<Item> list = st.visible().stream().filter(i -> i.folder.equals(dir)).collect(Collectors.toList());
            // orderBy is the app's folder sort (SortType's ordinal): 0 taken, 1 file type, 2 file name, 3 file size
            String by = switch ((int) r.ql("orderBy", 0)) {
                case 1 -> "type";
                case 2 -> "name";
                case 3 -> "size";
                default -> "date";
            };
            return st.detail(sortItems(list, by, r.q("desc") == null || r.qb("desc") ? "desc" : "asc"), r.ql("offset", 0), r.ql("limit", 0));
        });
        s.get(P + "folder_view/getFolderList", r -> Json.m("list", subdirs(st, dirs, r.q("folderPath")).stream()
            .map(f -> folder(st, f, false)).collect(Collectors.toList())));
        s.post(P + "folder_view/cover", r -> {
            String parent = r.bs("currentPath", Store.LIB);
            List<String> names = r.b("dirNames") != null ? r.strs("dirNames")
                : subdirs(st, dirs, parent).stream().map(d -> d.substring(d.lastIndexOf('/') + 1)).collect(Collectors.toList());
            List<Object> out = new ArrayList<>();
            for (String n : names) {
                String dir = parent + "/" + n;
                List<Object> auto = st.visible().stream().filter(i -> (i.folder + "/").startsWith(dir + "/")).limit(4)
                    .map(i -> Json.m("id", i.id, "uuid", i.uuid)).collect(Collectors.toList());
                List<Object> set = covers.getOrDefault(dir, List.of()).stream().filter(st.items::containsKey)
                    .map(id -> Json.m("id", id, "uuid", st.items.get(id).uuid)).collect(Collectors.toList());
                out.add(Json.m("dirPath", dir, "cover", set.isEmpty() ? auto : set, "defaultCover", auto));
            }
            return Json.m("list", out);
        });
        s.post(P + "folder_view/cover/setting", r -> {
            covers.put(r.bs("folderPath", ""), r.ids("ids"));
            return null;
        });
        s.get(P + "folder_view/checkFolderAccess", r -> Json.m("hasAccess", true, "hasWriteAccess",
            r.q("folderPath") != null && (r.q("folderPath").equals(Store.LIB) || r.q("folderPath").startsWith(Store.LIB + "/"))));
        s.post(P + "file/rename", r -> {
            String newName = r.bs("newName", "").trim();
            if (newName.isEmpty() || newName.contains("/")) throw new Failure(400, "bad name: " + newName);
            if (r.b("id") != null) {
                Item it = st.item(r.bl("id", -1));
                if (st.items.values().stream().anyMatch(i -> i != it && i.folder.equals(it.folder) && i.name.equals(newName))) {
                    throw new Failure(409, "name exists: " + newName);
                }
                it.name = newName;
                return Json.m("newPath", it.folder + "/" + newName);
            }
            String parent = r.bs("path", Store.LIB), from = parent + "/" + r.bs("oldDirName", ""), to = parent + "/" + newName;
            for (Item i : st.items.values()) {
                if (i.folder.equals(from) || i.folder.startsWith(from + "/")) i.folder = to + i.folder.substring(from.length());
            }
            if (dirs.remove(from)) dirs.add(to);
            return Json.m("newPath", to);
        });
        s.post(P + "file/delete", r -> {
            String parent = r.bs("path", Store.LIB);
            List<Long> ids = new ArrayList<>(r.ids("ids"));
            for (String d : r.strs("dirList")) {
                String dir = d.startsWith("/") ? d : parent + "/" + d;
                dirs.remove(dir);
                st.items.values().stream().filter(i -> i.folder.equals(dir) || i.folder.startsWith(dir + "/")).forEach(i -> ids.add(i.id));
            }
            return recycle(st, ids);
        });

        // ---- upload, backup folders and first-run setup ----
        s.get("/p/api/v2/photo/upload/path", r -> {
            String device = Objects.requireNonNullElse(r.q("device_name"), "phone");
            long free = st.root.toFile().getUsableSpace();
            return Json.m("deviceBackupPath", Store.LIB + "/Backup/" + device, "upload",
                Json.m("hasAccess", true, "path", Store.LIB + "/Upload", "quotaCurr", 0, "quotaMax", free));
        });
        s.post(P + "photo/upload/notice", r -> notice(st, r, "files", r.bs("upload_dir", Store.LIB + "/Upload")));
        s.post(P + "folder_view/upload/device_notice", r -> notice(st, r, "file_list", r.bs("folder_path", Store.LIB)));
        s.get(P + "server/folder_manage", r -> Json.m("myFile", st.folders.stream()
                .map(f -> Json.m("name", f.substring(f.lastIndexOf('/') + 1), "path", f, "isDir", true, "readable", true, "writeable", true))
                .collect(Collectors.toList()), "myFavorites", List.of(), "otherShared", List.of(), "outsideMount", List.of(), "removables", List.of()));
        s.get("/p/api/v2/server/pools", r -> {
            List<Object> list = new ArrayList<>(List.of(Json.m("name", "pool1", "path", "/vol1", "availableSpace", st.root.toFile().getUsableSpace())));
            st.pools.forEach((name, free) -> list.add(Json.m("name", name, "path", "/" + name, "availableSpace", free)));
            return Json.m("list", list);
        });
        s.get(P + "photo/folder/defaultInit", r -> Json.m("defaultBackupPath", Store.LIB + "/Backup"));
        s.post(P + "photo/folder/add", r -> {
            String path = r.bs("folder_path", "").trim();
            if (!path.startsWith("/")) throw new Failure(400, "folder_path must be a NAS path: " + path);
            if (!st.folders.contains(path)) st.folders.add(path);
            st.task("folder_scan", "folder_scan", List.of(new Unit(null, () -> null)));
            return null;
        });
        s.get(P + "ai-base/check-requirement", r -> {
            long mem = Runtime.getRuntime().maxMemory() >> 20;
            int cpus = Runtime.getRuntime().availableProcessors();
            return Json.m("cpu", cpus + " cores", "cpuRequirement", "2 cores", "cpuPassed", cpus >= 2, "memory", mem + " MB",
                "memoryRequirement", "1024 MB", "memoryPassed", mem >= 1024, "passed", cpus >= 2 && mem >= 1024);
        });
        s.get(P + "ai-base/setting", r -> Json.m("dataVol", 1, "gpuId", "", "hasOfficialPkg", st.aiInitialized));
        s.post(P + "ai-base/init", r -> {
            st.aiInitialized = true;
            st.task("face_rec", "face_rec", units(st, st.visible().stream().map(i -> i.id).collect(Collectors.toList()), i -> null));
            return null;
        });

        // ---- recycle bin ----
        s.post(P + "recycle-bin/add", r -> recycle(st, r.ids("ids")));
        s.get(P + "recycle-bin/mb-list", r -> Json.m("list", Store.page(st.items.values().stream().filter(i -> i.deletedAt > 0)
                .sorted(Comparator.comparing((Item i) -> i.deletedAt).reversed()).collect(Collectors.toList()), r.ql("offset", 0), r.ql("limit", 0))
            .stream().map(st::info).collect(Collectors.toList()), "now", now()));
        s.post(P + "recycle-bin/restore", r -> each(st, r.ids("ids"), i -> i.deletedAt = 0));
        s.post(P + "recycle-bin/delete", r -> Json.m("taskInfo", st.task(st.task("delete_photo", "delete_photo", purge(st, r.ids("ids"))))));
        s.post(P + "recycle-bin/clean-all", r -> Json.m("taskInfo", st.task(st.task("delete_photo", "delete_photo",
            purge(st, st.items.values().stream().filter(i -> i.deletedAt > 0).map(i -> i.id).collect(Collectors.toList()))))));

        // ---- task panel ----
        s.get(P + "task-panel/list", r -> {
            st.tasks.values().forEach(st::advance);
            return Json.m("list", st.tasks.values().stream().map(st::task).collect(Collectors.toList()));
        });
        s.get(P + "task-panel/detail", r -> {
            Task t = st.task(r.q("taskId"));
            st.advance(t);
            return st.task(t);
        });
        s.get(P + "task-panel/fail", r -> Json.m("list", st.task(r.q("taskId")).failures));
        s.post(P + "task-panel/cancel", r -> {
            Task t = st.task(r.bs("taskId", ""));
            if (!t.state.equals("running")) throw new Failure(400, "task " + t.id + " is already " + t.state);
            t.canceled = true;
            t.canceledCount = t.pending.size();
            t.pending.clear();
            st.finish(t, "canceled");
            return null;
        });
        s.post(P + "task-panel/delete", r -> {
            st.tasks.remove(st.task(r.bs("taskId", "")).id);
            return null;
        });
        s.post(P + "task-panel/clear-done", r -> {
            st.tasks.values().removeIf(t -> !t.state.equals("running"));
            return null;
        });
        s.post(P + "task-panel/retry", r -> retry(st, st.task(r.bs("taskId", "")), null));
        s.post(P + "task-panel/retry-one", r -> retry(st, st.task(r.bs("taskId", "")), r.bl("id", -1)) != null);
        s.post(P + "task-panel/skip-one", r -> {
            Task t = st.task(r.bs("taskId", ""));
            long id = r.bl("id", -1);
            boolean skipped = t.failed.removeIf(u -> Objects.equals(u.itemId(), id));
            t.failures.removeIf(f -> Objects.equals(f.get("id"), id));
            return skipped;
        });
    }

    // ---- helpers ----

    static long num(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\..*$", ""));
        } catch (NumberFormatException e) {
            throw new Failure(404, "not an id: " + s);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static NasServer.Bytes jpeg(byte[] data) {
        return new NasServer.Bytes(data, "image/jpeg");
    }

    /** The visible items filtered by the query's album_id and is_collect. */
    static List<Item> filtered(Store st, Req r) {
        List<Item> list = st.visible();
        if (r.q("album_id") != null && !r.q("album_id").isBlank()) list = st.albumItems(album(st, r.ql("album_id", -1)));
        if (r.q("is_collect") != null && r.ql("is_collect", 0) == 1) list = list.stream().filter(i -> i.collect).collect(Collectors.toList());
        return list;
    }

    static Map<String, Object> byIds(Store st, List<Long> ids) {
        List<Item> list = ids.stream().map(st.items::get).filter(Objects::nonNull).collect(Collectors.toList());
        return st.detail(list, 0, 0);
    }

    static Object each(Store st, List<Long> ids, java.util.function.Consumer<Item> change) {
        List<Item> list = ids.stream().map(st::item).collect(Collectors.toList());
        list.forEach(change);
        return null;
    }

    /** Moves items into the recycle bin. */
    static Object recycle(Store st, List<Long> ids) {
        long t = now();
        return each(st, ids, i -> i.deletedAt = i.deletedAt > 0 ? i.deletedAt : t);
    }

    /** Units that delete items from the recycle bin for good (from the library; the files stay on disk). */
    static List<Unit> purge(Store st, List<Long> ids) {
        return units(st, ids, i -> {
            if (i.deletedAt == 0) return "not in the recycle bin";
            st.items.remove(i.id);
            st.albums.values().forEach(a -> a.items.remove(i.id));
            st.persons.values().forEach(p -> p.items.remove(i.id));
            return null;
        });
    }

    static List<Unit> units(Store st, List<Long> ids, java.util.function.Function<Item, String> work) {
        return ids.stream().map(id -> new Unit(id, () -> st.items.containsKey(id) ? work.apply(st.items.get(id)) : "no such item"))
            .collect(Collectors.toList());
    }

    static Task retry(Store st, Task t, Long only) {
        List<Unit> again = t.failed.stream().filter(u -> only == null || Objects.equals(u.itemId(), only)).collect(Collectors.toList());
        if (again.isEmpty()) return null;
        t.failed.removeAll(again);
        t.failures.removeIf(f -> only == null || Objects.equals(f.get("id"), only));
        t.fail -= again.size();
        t.pending.addAll(again);
        t.state = "running";
        return t;
    }

    static Album album(Store st, long id) {
        Album a = st.albums.get(id);
        if (a == null) throw new Failure(404, "no such album: " + id);
        return a;
    }

    static Album newAlbum(Store st, String name, boolean autoRename) {
        if (name.isEmpty()) throw new Failure(400, "album_name missing");
        String unique = name;
        for (int n = 2; autoRename && exists(st, unique); n++) unique = name + " (" + n + ")";
        Album a = new Album();
        a.id = st.nextAlbum++;
        a.name = unique;
        a.created = now();
        st.albums.put(a.id, a);
        return a;
    }

    private static boolean exists(Store st, String name) {
        return st.albums.values().stream().anyMatch(a -> a.name.equals(name));
    }

    static List<Album> sortedAlbums(Store st, String by, String direction) {
        String key = by == null ? "" : by.toLowerCase(Locale.ROOT);
        Comparator<Album> c = key.contains("name") ? Comparator.comparing((Album a) -> a.name)
            : key.contains("create") ? Comparator.comparing((Album a) -> a.id)
            : Comparator.comparing((Album a) -> st.albumItems(a).stream().map(i -> i.date).max(Comparator.naturalOrder()).orElse(LocalDateTime.MIN));
        List<Album> list = new ArrayList<>(st.albums.values());
        list.sort("asc".equalsIgnoreCase(direction) ? c : c.reversed());
        return list;
    }

    static List<Item> sortItems(List<Item> list, String by, String direction) {
        String key = by == null ? "" : by.toLowerCase(Locale.ROOT);
        Comparator<Item> c = key.contains("name") ? Comparator.comparing((Item i) -> i.name)
            : key.equals("type") ? Comparator.comparing((Item i) -> i.name.substring(i.name.lastIndexOf('.') + 1))
            : key.contains("size") ? Comparator.comparing((Item i) -> i.size) : Comparator.comparing((Item i) -> i.date);
        c = c.thenComparing(i -> i.id);
        List<Item> out = new ArrayList<>(list);
        out.sort("asc".equalsIgnoreCase(direction) ? c : c.reversed());
        return out;
    }

    /** The folders directly under a folder: from the items' folders and the folders created through the API. */
    static List<String> subdirs(Store st, Set<String> dirs, String parent) {
        Set<String> out = new TreeSet<>();
        List<String> all = new ArrayList<>(dirs);
        st.visible().forEach(i -> all.add(i.folder));
        for (String f : all) {
            if (parent != null && f.startsWith(parent + "/")) out.add(parent + "/" + f.substring(parent.length() + 1).split("/")[0]);
        }
        return new ArrayList<>(out);
    }

    /** FolderListResult.FolderFile and AlbumInitResult.FolderInfo in one. */
    static Map<String, Object> folder(Store st, String path, boolean library) {
        List<Item> in = st.visible().stream().filter(i -> i.folder.equals(path) || i.folder.startsWith(path + "/")).collect(Collectors.toList());
        long videos = in.stream().filter(i -> i.video).count();
        long quota = st.root.toFile().getTotalSpace();
        return Json.m("folderId", Math.abs(path.hashCode() % 100000), "folderPath", path, "name", path.substring(path.lastIndexOf('/') + 1),
            "photoCount", in.size() - videos, "videoCount", videos, "status", 1, "isDefault", library && path.equals(Store.LIB),
            "mountFrom", "", "hasWriteAccess", Json.m("hasWriteAccess", true, "quotaCurr", 0, "quotaMax", quota),
            "pathAccessInfo", Json.m("hasWriteAccess", true, "quotaCurr", 0, "quotaMax", quota));
    }

    /** An upload notice: files already in the library (by name) or noticed before count as repeats. */
    static Map<String, Object> notice(Store st, Req r, String listKey, String dir) {
        List<Object> results = new ArrayList<>();
        int ok = 0, repeat = 0;
        com.google.gson.JsonElement files = r.b(listKey);
        if (files == null || !files.isJsonArray()) throw new Failure(400, listKey + " missing");
        Set<String> known = st.items.values().stream().map(i -> i.name).collect(Collectors.toSet());
        st.uploads.forEach(u -> known.add((String) u.get("fileName")));
        for (com.google.gson.JsonElement e : files.getAsJsonArray()) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            String name = f.has("file_name") ? f.get("file_name").getAsString() : f.has("fileName") ? f.get("fileName").getAsString() : "";
            boolean dup = known.contains(name);
            if (dup) repeat++;
            else ok++;
            known.add(name);
            st.uploads.add(Json.m("fileName", name, "dir", dir, "device", r.bs("device_name", ""), "repeat", dup,
                "createTime", f.has("file_create_time") ? f.get("file_create_time").getAsString() : null, "deviceAlbums", r.bs("device_album_names", null)));
            results.add(Json.m("fileName", name, "id", st.uploads.size(), "errorCode", dup ? 1 : 0, "error", dup ? "repeated" : ""));
        }
        Album a = null;
        if (r.b("album_id") != null) a = album(st, r.bl("album_id", -1));
        else if (!r.bs("album_name", "").isBlank()) a = newAlbum(st, r.bs("album_name", "").trim(), false);
        if (a != null) {
            for (Item i : st.items.values()) if (results.stream().anyMatch(x -> i.name.equals(((Map<?, ?>) x).get("fileName")))) a.items.add(i.id);
        }
        return Json.m("albumId", a == null ? 0 : a.id, "albumName", a == null ? "" : a.name, "list", results,
            "successCount", ok, "repeatCount", repeat, "currentUploadDir", dir);
    }

    static Map<String, Object> sysConfig(Store st) {
        Map<String, Object> m = new LinkedHashMap<>(st.config);
        m.put("timeZone", ZoneId.systemDefault().getId());
        m.put("aiInitialized", st.aiInitialized);
        return m;
    }

    /** TimeZoneListResult: the zones of java.time grouped by their current offset. */
    static Map<String, Object> timeZones() {
        Map<Integer, List<String>> byOffset = new TreeMap<>();
        java.time.Instant now = java.time.Instant.now();
        for (String z : ZoneId.getAvailableZoneIds()) {
            if (!z.contains("/") || z.startsWith("Etc/") || z.startsWith("SystemV/")) continue;
            byOffset.computeIfAbsent(ZoneId.of(z).getRules().getOffset(now).getTotalSeconds() / 60, k -> new ArrayList<>()).add(z);
        }
        List<Object> list = new ArrayList<>();
        byOffset.forEach((min, zones) -> {
            Collections.sort(zones);
            String offset = ZoneOffset.ofTotalSeconds(min * 60).getId().replace("Z", "+00:00");
            String label = "UTC" + offset;
            list.add(Json.m("offset", offset, "offsetMinutes", min, "zones", zones,
                "label", Json.m("en", label, "ja", label, "zh-CN", label, "zh-TW", label)));
        });
        return Json.m("list", list);
    }
}

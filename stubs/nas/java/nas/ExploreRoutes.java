// Stand-in for the NAS (not part of the app): the photo library's people, places (map), explore, search and
// duplicate endpoints. Persons come from people/<name>/, AI categories from things/<name>/, places from places.csv.
package nas;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import nas.NasServer.Failure;
import nas.NasServer.Req;
import nas.Store.Item;
import nas.Store.Person;
import nas.Store.Unit;

final class ExploreRoutes {
    static final String P = PhotoRoutes.P;

    private ExploreRoutes() {}

    static void register(NasServer s) {
        Store st = s.store;

        // ---- people ----
        s.get(P + "ai-person/list", r -> {
            Comparator<Person> c = Objects.requireNonNullElse(r.q("orderBy"), "").toLowerCase(Locale.ROOT).contains("name")
                ? Comparator.comparing((Person p) -> p.name) : Comparator.comparing((Person p) -> -st.personItems(p).size());
            List<Person> list = st.persons.values().stream().filter(p -> r.qb("getAll") || !p.hidden).sorted(c).collect(Collectors.toList());
            return Json.m("list", Store.page(list, 0, r.ql("limit", 0)).stream().map(st::person).collect(Collectors.toList()));
        });
        s.get(P + "ai-person/detail", r -> st.person(st.person(r.ql("id", -1))));
        s.get(P + "ai-person/photoLibrary/list", r -> st.detail(PhotoRoutes.sortItems(Store.between(st.personItems(st.person(r.ql("personId", -1))),
            r.q("startTime"), r.q("endTime")), "date", r.q("orderBy") != null && r.q("orderBy").contains("asc") ? "asc" : "desc"),
            r.ql("offset", 0), r.ql("limit", 0)));
        s.get(P + "ai-person/photoLibrary/timeLine", r -> st.timeline(st.personItems(st.person(r.ql("id", -1)))));
        s.post(P + "ai-person/rename", r -> {
            String name = r.bs("name", "").trim();
            if (name.isEmpty()) throw new Failure(400, "name missing");
            st.person(r.bl("id", -1)).name = name;
            return null;
        });
        s.post(P + "ai-person/remove", r -> {
            r.ids("ids").forEach(id -> st.persons.remove(st.person(id).id));
            return null;
        });
        s.post(P + "ai-person/setVisibility", r -> {
            r.ids("visibleList").forEach(id -> st.person(id).hidden = false);
            r.ids("hiddenList").forEach(id -> st.person(id).hidden = true);
            return null;
        });
        s.post(P + "ai-person/posterFromPhoto", r -> {
            Person p = st.person(r.bl("id", -1));
            long photo = r.bl("userPhotoId", -1);
            if (!p.items.contains(photo)) throw new Failure(400, "photo " + photo + " is not of person " + p.id);
            p.faceId = photo;
            return null;
        });
        s.post(P + "ai-person/create", r -> Json.m("id", String.valueOf(newPerson(st, r.bs("name", "").trim(), r.ids("faceIds")).id)));
        s.post(P + "ai-person/separatePhotoFromPerson", r -> {
            List<Long> ids = r.ids("userPhotoIds");
            if (r.b("personId") != null) st.person(r.bl("personId", -1)).items.removeAll(ids);
            return Json.m("id", newPerson(st, "", ids).id);
        });
        s.post(P + "ai-person/transferPhotosFromPerson", r -> {
            Person from = st.person(r.bl("oldPersonId", -1)), to = st.person(r.bl("newPersonId", -1));
            List<Long> ids = r.ids("userPhotoIds");
            from.items.removeAll(ids);
            ids.forEach(id -> to.items.add(st.item(id).id));
            return null;
        });
        s.post(P + "ai-person/mergePeople", r -> {
            Person into = st.person(r.bl("id", -1));
            for (long id : r.ids("candidateList")) {
                if (id == into.id) continue;
                into.items.addAll(st.person(id).items);
                st.persons.remove((int) id);
            }
            return null;
        });
        s.post(P + "ai-person/removePhotosFromPerson", r -> {
            st.person(r.bl("personId", -1)).items.removeAll(r.ids("userPhotoIds"));
            return null;
        });
        s.post(P + "ai-person/removeFacesFromPerson", r -> {
            st.person(r.bl("personId", -1)).items.removeAll(r.ids("faceIds"));
            return null;
        });
        s.post(P + "ai-person/addFacesToPerson", r -> {
            Person p = st.person(r.bl("personId", -1));
            for (long id : r.ids("faceIds")) {
                st.persons.values().forEach(o -> o.items.remove(id));
                p.items.add(st.item(id).id);
            }
            return null;
        });
        s.get(P + "ai-person/personInPhoto", r -> {
            long id = st.item(r.ql("id", -1)).id;
            return Json.m("list", st.persons.values().stream().filter(p -> p.items.contains(id)).map(p -> Json.m("personId", p.id,
                "faceId", id, "name", p.name, "isHide", p.hidden, "birthday", p.birthday, "bbox", List.of(0.0, 0.0, 1.0, 1.0)))
                .collect(Collectors.toList()));
        });
        s.get(P + "ai-face/status", r -> Json.m("enabled", st.aiInitialized || !st.persons.isEmpty(), "installed", true,
            "installedModelName", "stand-in", "hasReced", !st.persons.isEmpty(), "hasRemain", false));

        // ---- places ----
        s.get(P + "map/preview/initCenter", r -> {
            List<Item> places = places(st);
            return Json.m("lat", String.valueOf(places.stream().mapToDouble(i -> i.lat).average().orElse(0)),
                "lon", String.valueOf(places.stream().mapToDouble(i -> i.lon).average().orElse(0)));
        });
        s.get(P + "map/preview/mapBoundary", r -> {
            List<Item> places = places(st);
            if (places.isEmpty()) return Json.m();
            return Json.m("minLat", String.valueOf(places.stream().mapToDouble(i -> i.lat).min().getAsDouble()),
                "maxLat", String.valueOf(places.stream().mapToDouble(i -> i.lat).max().getAsDouble()),
                "minLon", String.valueOf(places.stream().mapToDouble(i -> i.lon).min().getAsDouble()),
                "maxLon", String.valueOf(places.stream().mapToDouble(i -> i.lon).max().getAsDouble()));
        });
        s.get(P + "map/previewAllPoint", r -> {
            Map<String, List<Item>> points = inBox(st, r).stream().collect(Collectors.groupingBy(i -> i.lat + "," + i.lon, TreeMap::new, Collectors.toList()));
            List<Object> out = new ArrayList<>();
            points.values().forEach(l -> out.add(Json.m("lat", String.valueOf(l.get(0).lat), "lon", String.valueOf(l.get(0).lon), "count", l.size(),
                "poster", Json.m("id", l.get(0).id, "photoUUID", l.get(0).uuid, "dateTime", Store.date(l.get(0).date)))));
            return Json.m("list", out);
        });
        s.get(P + "map/timeLine", r -> st.timeline(inBox(st, r)));
        s.get(P + "map/photoList", r -> st.detail(Store.between(inBox(st, r), r.q("startTime"), r.q("endTime")), r.ql("offset", 0), r.ql("limit", 0)));
        s.get(P + "map/searchLocation", r -> {
            String k = Objects.requireNonNullElse(r.q("keyword"), "").toLowerCase(Locale.ROOT);
            double lat = Double.parseDouble(Objects.requireNonNullElse(r.q("lat"), "0")), lon = Double.parseDouble(Objects.requireNonNullElse(r.q("lon"), "0"));
            Map<String, Item> found = new LinkedHashMap<>();
            places(st).stream().filter(i -> (i.country + " " + i.city).toLowerCase(Locale.ROOT).contains(k))
                .sorted(Comparator.comparing(i -> Math.hypot(i.lat - lat, i.lon - lon))).forEach(i -> found.putIfAbsent(i.city + "," + i.country, i));
            return Json.m("list", found.values().stream().map(i -> Json.m("id", String.valueOf(i.id), "title", i.city.isEmpty() ? i.country : i.city,
                "address", (i.city + ", " + i.country).replaceAll("^, ", ""), "lat", String.valueOf(i.lat), "lon", String.valueOf(i.lon)))
                .collect(Collectors.toList()));
        });
        s.get(P + "explore/geos", r -> {
            Map<String, List<Item>> byCity = places(st).stream().collect(Collectors.groupingBy(i -> i.country + "\n" + i.city, TreeMap::new, Collectors.toList()));
            List<Map<String, Object>> out = new ArrayList<>();
            byCity.forEach((k, l) -> out.add(Json.m("country", l.get(0).country, "city", l.get(0).city, "itemCount", l.size(), "posterUrl", st.thumb(l.get(0), "s"))));
            return Json.m("list", Store.page(out, r.ql("offset", 0), r.ql("limit", 0)));
        });

        // ---- explore: AI categories, tags, recently added ----
        s.get(P + "ai-smart-rec/status", r -> {
            boolean any = st.items.values().stream().anyMatch(i -> i.category != null);
            return Json.m("enabled", any || st.aiInitialized, "categoryEnabled", any, "videoEnabled", false, "installed", true,
                "similarityEnabled", true, "similarityThreshold", 0.9, "hasReced", any, "hasRemain", false);
        });
        s.get(P + "ai-smart-rec/categories", r -> {
            Map<String, List<Item>> byCategory = st.visible().stream().filter(i -> i.category != null)
                .collect(Collectors.groupingBy(i -> i.category, TreeMap::new, Collectors.toList()));
            List<Map<String, Object>> out = new ArrayList<>();
            byCategory.forEach((name, l) -> out.add(Json.m("name", name, "itemCount", l.size(), "poster", Json.m("photoId", l.get(0).id, "uuid", l.get(0).uuid))));
            return Json.m("list", Store.page(out, 0, r.ql("limit", 0)));
        });
        s.get(P + "explore/tags", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            st.tags.forEach((id, name) -> {
                List<Item> l = st.visible().stream().filter(i -> i.tags.contains(id)).collect(Collectors.toList());
                if (!l.isEmpty()) out.add(Json.m("name", name, "itemCount", l.size(), "posterUrl", st.thumb(l.get(0), "s")));
            });
            return Json.m("list", Store.page(out, r.ql("offset", 0), r.ql("limit", 0)));
        });
        s.get(P + "explore/recent_photos", r -> st.detail(Store.between(recent(st), r.q("start_time"), r.q("end_time")), r.ql("offset", 0), r.ql("limit", 0)));
        s.get(P + "explore/recent_timeline", r -> st.timeline(recent(st)));

        // ---- search: filters, keyword ("AI") search, similar photos ----
        s.get(P + "search/filterlist", r -> Json.m("list", filters(st)));
        s.post(P + "search/results", r -> {
            List<Item> hits = st.visible().stream().filter(i -> matches(st, i, r.bs("keyword", "")))
                .filter(i -> filter(st, r.body.get("filters"), true).test(i)).filter(i -> filter(st, r.body.get("antiFilters"), false).test(i))
                .filter(i -> faces(st, r, i)).collect(Collectors.toList());
            return Json.m("list", hits.stream().map(st::info).collect(Collectors.toList()), "idList", ids(hits), "total", hits.size(),
                "timeline", st.timeline(hits).get("list"), "filterBar", List.of(), "hitsFilter", Json.m());
        });
        s.post(P + "magic-search/do", r -> {
            String keyword = r.bs("keyword", "").trim();
            if (keyword.isEmpty()) throw new Failure(400, "keyword missing");
            List<Item> hits = st.visible().stream().filter(i -> matches(st, i, keyword)).collect(Collectors.toList());
            return Json.m("list", hits.stream().map(st::info).collect(Collectors.toList()), "idList", ids(hits));
        });
        s.get(P + "magic-search/similar", r -> {
            Item it = st.item(r.ql("id", -1));
            List<Item> hits = st.visible().stream().filter(i -> i != it && similar(st, it, i)).collect(Collectors.toList());
            return Json.m("list", hits.stream().map(st::info).collect(Collectors.toList()), "idList", ids(hits));
        });
        s.get(P + "magic-search/prompt", r -> {
            Set<String> prompts = new LinkedHashSet<>();
            st.visible().forEach(i -> {
                if (i.category != null) prompts.add(i.category);
                if (i.city != null && !i.city.isEmpty()) prompts.add(i.city);
            });
            st.persons.values().stream().filter(p -> !p.hidden && !p.name.isEmpty()).forEach(p -> prompts.add(p.name));
            return Json.m("list", prompts.stream().limit(8).collect(Collectors.toList()));
        });
        s.post(P + "magic-search/ready", r -> null);

        // ---- duplicates (same file hash) and similar photos (same 8x8 average hash) ----
        s.post(P + "repeat-photo/check", r -> {
            st.similarCheck = r.bb("checkSimilarity");
            List<Unit> units = st.visible().stream().map(i -> new Unit(i.id, () -> (st.similarCheck ? st.aHash(i) : st.hash(i)).isEmpty() && !i.video
                ? "unreadable" : null)).collect(Collectors.toList());
            st.task("repeat_photo", st.similarCheck ? "similar" : "repeat", units);
            return null;
        });
        s.get(P + "repeat-photo/list", r -> {
            List<List<Item>> groups = repeatGroups(st);
            long offset = r.ql("offset", 0), size = r.ql("size", 20);
            List<Object> out = new ArrayList<>();
            for (List<Item> g : Store.page(groups, offset, size)) out.add(repeatGroup(st, g));
            return Json.m("list", out, "count", groups.size(), "hasNext", offset + size < groups.size(), "strategy", st.config.get("repeatStrategy"));
        });
        // The groups whose ids are asked for (a group's id is its first photo's), as the list gives them.
        s.post(P + "repeat-photo/groups", r -> {
            List<Long> ids = r.ids("groupIds");
            List<Object> out = repeatGroups(st).stream().filter(g -> ids.contains(g.get(0).id)).map(g -> repeatGroup(st, g)).collect(Collectors.toList());
            return Json.m("list", out, "count", out.size(), "hasNext", false, "strategy", st.config.get("repeatStrategy"));
        });
        // Merging a group (type "Group" with its groupId, or "All") keeps its recommended photo and recycles the others.
        s.post(P + "repeat-photo/merge", r -> {
            List<Long> recycled = new ArrayList<>();
            for (List<Item> g : repeatGroups(st)) {
                if ("Group".equals(r.bs("type", "")) && g.get(0).id != r.bl("groupId", -1)) continue;
                g.stream().filter(i -> i != recommended(st, g)).forEach(i -> recycled.add(i.id));
            }
            PhotoRoutes.recycle(st, recycled);
            return Json.m("recycledCount", recycled.size());
        });
        // Keeping a photo makes it the one its group keeps (its recommended photo); excluded photos leave the groups.
        s.post(P + "repeat-photo/keep", r -> {
            long id = r.bl("photoId", -1);
            repeatGroups(st).stream().filter(g -> g.stream().anyMatch(i -> i.id == id)).forEach(g -> g.forEach(i -> st.repeatKept.remove(i.id)));
            st.repeatKept.add(id);
            return null;
        });
        s.post(P + "repeat-photo/exclude", r -> {
            st.repeatExcluded.addAll(r.ids("photoIdList"));
            return null;
        });
    }

    /** The groups of the last check: visible items sharing a file hash (or, for the similar check, an average hash). */
    static List<List<Item>> repeatGroups(Store st) {
        Function<Item, String> key = st.similarCheck ? st::aHash : st::hash;
        return st.visible().stream().filter(i -> !st.repeatExcluded.contains(i.id) && !key.apply(i).isEmpty())
            .collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.toList()))
            .values().stream().filter(g -> g.size() > 1).collect(Collectors.toList());
    }

    static Object repeatGroup(Store st, List<Item> g) {
        return Json.m("id", g.get(0).id, "datetimes", g.stream().map(i -> Store.date(i.date)).distinct().collect(Collectors.toList()),
            "recommendedIndex", g.indexOf(recommended(st, g)), "photos", g.stream().map(st::info).collect(Collectors.toList()));
    }

    /** The photo of a group that the NAS recommends keeping: the one kept, else the largest picture, then the largest file. */
    static Item recommended(Store st, List<Item> g) {
        return g.stream().filter(i -> st.repeatKept.contains(i.id)).findFirst()
            .orElseGet(() -> g.stream().max(Comparator.comparing((Item i) -> (long) i.width * i.height).thenComparing(i -> i.size)).get());
    }

    static Person newPerson(Store st, String name, List<Long> photos) {
        Person p = new Person();
        p.id = st.nextPerson++;
        p.name = name;
        for (long id : photos) {
            st.persons.values().forEach(o -> o.items.remove(id));
            p.items.add(st.item(id).id);
        }
        p.faceId = photos.isEmpty() ? 0 : photos.get(0);
        st.persons.put(p.id, p);
        return p;
    }

    static List<Long> ids(List<Item> list) {
        return list.stream().map(i -> i.id).collect(Collectors.toList());
    }

    static List<Item> places(Store st) {
        return st.visible().stream().filter(i -> i.lat != null).collect(Collectors.toList());
    }

    static List<Item> inBox(Store st, Req r) {
        double w = d(r, "west", -180), e = d(r, "east", 180), so = d(r, "south", -90), n = d(r, "north", 90);
        return places(st).stream().filter(i -> i.lat >= so && i.lat <= n && (w <= e ? i.lon >= w && i.lon <= e : i.lon >= w || i.lon <= e))
            .collect(Collectors.toList());
    }

    private static double d(Req r, String k, double def) {
        String v = r.q(k);
        return v == null || v.isBlank() ? def : Double.parseDouble(v);
    }

    /** Items whose file time (when it reached the NAS) lies within the last 30 days, newest first. */
    static List<Item> recent(Store st) {
        java.time.LocalDateTime since = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).minusDays(30);
        return st.visible().stream().filter(i -> i.added.isAfter(since)).sorted(Comparator.comparing((Item i) -> i.added).reversed())
            .collect(Collectors.toList());
    }

    /** The words an item can be found by: name, folder, description, tags, category, persons, place. */
    static String text(Store st, Item i) {
        StringBuilder b = new StringBuilder(i.name + " " + i.folder + " " + i.desc + " " + Objects.requireNonNullElse(i.category, "") + " "
            + Objects.requireNonNullElse(i.country, "") + " " + Objects.requireNonNullElse(i.city, "") + " " + (i.video ? "video" : "photo"));
        i.tags.forEach(t -> b.append(' ').append(st.tags.getOrDefault(t, "")));
        st.persons.values().stream().filter(p -> p.items.contains(i.id)).forEach(p -> b.append(' ').append(p.name));
        return b.toString().toLowerCase(Locale.ROOT);
    }

    static boolean matches(Store st, Item i, String keyword) {
        String t = text(st, i);
        return Arrays.stream(keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")).allMatch(t::contains);
    }

    static boolean similar(Store st, Item a, Item b) {
        if (a.category != null && a.category.equals(b.category)) return true;
        String x = st.aHash(a), y = st.aHash(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        int diff = 0;
        for (int k = 0; k < 64; k++) if (x.charAt(k) != y.charAt(k)) diff++;
        return diff <= 10;
    }

    /** FilterResult: person, tag, category, location (each country's cities in subFilter, in the countries' order), year and file type. */
    static List<Object> filters(Store st) {
        List<Item> all = st.visible();
        List<Object> out = new ArrayList<>();
        List<Person> persons = st.persons.values().stream().filter(p -> !p.hidden).collect(Collectors.toList());
        out.add(filterInfo("person", persons.stream().map(p -> p.name).collect(Collectors.toList()),
            persons.stream().map(p -> String.valueOf(p.id)).collect(Collectors.toList()), null));
        out.add(filterInfo("tag", new ArrayList<>(st.tags.values()), st.tags.keySet().stream().map(String::valueOf).collect(Collectors.toList()), null));
        List<String> cats = all.stream().map(i -> i.category).filter(Objects::nonNull).distinct().sorted().collect(Collectors.toList());
        out.add(filterInfo("category", cats, cats, null));
        Map<String, Set<String>> geo = new TreeMap<>();
        places(st).forEach(i -> geo.computeIfAbsent(i.country, k -> new TreeSet<>()).add(i.city));
        List<Object> sub = new ArrayList<>();
        geo.forEach((c, cities) -> sub.add(filterInfo("city", new ArrayList<>(cities), new ArrayList<>(cities), null)));
        out.add(filterInfo("location", new ArrayList<>(geo.keySet()), new ArrayList<>(geo.keySet()), sub));
        List<String> years = all.stream().map(i -> String.valueOf(i.date.getYear())).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        out.add(filterInfo("date", years, years, null));
        out.add(filterInfo("fileType", List.of("Photo", "Video"), List.of("Photo", "Video"), null));
        return out;
    }

    private static Map<String, Object> filterInfo(String name, List<String> values, List<String> bindings, Object sub) {
        Map<String, Object> m = Json.m("filterName", name, "filterValues", values, "filterBindingValues", bindings);
        if (sub != null) m.put("subFilter", sub);
        return m;
    }

    /** The face search's conditions: in one of the albums albumIds (when given), with people (needPeos) or without (needNonPeos). */
    static boolean faces(Store st, Req r, Item i) {
        List<Long> albums = r.ids("albumIds");
        if (!albums.isEmpty() && albums.stream().noneMatch(a -> st.albums.containsKey(a) && st.albums.get(a).items.contains(i.id))) return false;
        if (r.b("needPeos") == null && r.b("needNonPeos") == null) return true;
        return st.persons.values().stream().anyMatch(p -> p.items.contains(i.id)) ? r.bb("needPeos") : r.bb("needNonPeos");
    }

    /**
     * The Explore tiles' kinds of an item: a motion photo is a live photo, a picture at least twice as wide as high a
     * panorama, a picture or video exactly twice as wide as high a 360-degree one, a camera RAW file a RAW, and a file
     * named or filed as a screenshot a screenshot.
     */
    static Set<String> kinds(Item i) {
        Set<String> out = new HashSet<>();
        if (i.motion) out.add("live_photo");
        if (!i.video && i.height > 0 && i.width >= 2 * i.height) out.add("panorama");
        if (i.height > 0 && i.width == 2 * i.height) out.add("360");
        if (Store.RAW.contains(i.ext)) out.add("raw");
        if (i.rel.toLowerCase(Locale.ROOT).contains("screenshot")) out.add("screenshot");
        return out;
    }

    /** The predicate of a filter list (all must hold; for anti-filters none may hold). */
    static java.util.function.Predicate<Item> filter(Store st, com.google.gson.JsonElement list, boolean must) {
        if (list == null || !list.isJsonArray()) return i -> true;
        List<java.util.function.Predicate<Item>> tests = new ArrayList<>();
        for (com.google.gson.JsonElement e : list.getAsJsonArray()) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            String name = f.has("filterName") ? f.get("filterName").getAsString() : "";
            // the app sends some filters (a year, a country, a person) with an empty binding value and the value alone
            String binding = f.has("filterBindingValue") && !f.get("filterBindingValue").isJsonNull() && !f.get("filterBindingValue").getAsString().isEmpty()
                ? f.get("filterBindingValue").getAsString()
                : f.has("filterValue") && !f.get("filterValue").isJsonNull() ? f.get("filterValue").getAsString() : "";
            java.util.function.Predicate<Item> test = switch (name) {
                case "person" -> i -> st.persons.values().stream().anyMatch(p -> p.items.contains(i.id)
                    && (String.valueOf(p.id).equals(binding) || p.name.equals(binding)));
                case "tag" -> i -> i.tags.stream().anyMatch(t -> String.valueOf(t).equals(binding) || binding.equals(st.tags.get(t)));
                case "category" -> i -> binding.equals(i.category);
                case "location", "country" -> i -> binding.equals(i.country);
                case "city" -> i -> binding.equals(i.city);
                case "date" -> i -> String.valueOf(i.date.getYear()).equals(binding);
                case "fileType" -> i -> binding.equalsIgnoreCase(i.video ? "Video" : "Photo") || binding.equalsIgnoreCase(i.ext)
                    || kinds(i).contains(binding.toLowerCase(Locale.ROOT));
                // the photo library's own filters: favourites, in no album / with no tag / with no place, by album name, by folder
                case "collect" -> i -> i.collect;
                case "noAlbum" -> i -> st.albums.values().stream().noneMatch(a -> a.items.contains(i.id));
                case "noTag" -> i -> i.tags.isEmpty();
                case "noGeo" -> i -> i.lat == null;
                case "albumName" -> i -> st.albums.values().stream().anyMatch(a -> a.name.equals(binding) && a.items.contains(i.id));
                case "fileDir" -> i -> i.folder.equals(binding) || i.folder.startsWith(binding + "/");
                default -> i -> matches(st, i, binding);
            };
            // a filter's subFilters (a country's city) narrow it further
            if (f.has("subFilters")) test = test.and(filter(st, f.get("subFilters"), true));
            // the app sends its "not in an album / no tag / no place" filters as anti-filters (SearchRequest.transform): they keep their meaning there
            tests.add(!must && name.matches("no(Album|Tag|Geo)") ? test.negate() : test);
        }
        return i -> must ? tests.stream().allMatch(t -> t.test(i)) : tests.stream().noneMatch(t -> t.test(i));
    }
}

/*
 * Part of the stand-in for the app's API server (see ApiServer), for tests and the start command:
 * the read-only side. It loads the data file (class-path resource /apiserver/data.json) and builds
 * the answers that come from it: home page, filter conditions, house search (filter, sort, page),
 * city overview, theme page, headlines, news, wiki, lessons and series, assessment questions and
 * promo windows. Per-user state (favourites, sessions) lives in ApiServer.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the whole parsed data file and builds each answer from it on request; nothing here caches
 * an answer, so each call walks the arrays again. Instances come only from load.
 */
class Catalog {

    /** Filter groups of data2..data4 whose name is not a house condition but the sort order. */
    private static final String SORT = "sort";

    /**
     * The parsed data file. Lookups such as house, series and lesson return live objects from it,
     * so a caller that edits one changes every later answer; the answer builders add deep copies
     * or fresh objects instead.
     */
    private final JsonObject data;

    private Catalog(JsonObject data) {
        this.data = data;
    }

    /** Reads the data file, with every "{base}" replaced by the server's base URL. */
    static Catalog load(String base) {
        // The resource path is absolute on the class path, so the file must sit under an apiserver
        // folder at the class-path root, whatever package loads it.
        try (InputStream in = Catalog.class.getResourceAsStream("/apiserver/data.json")) {
            if (in == null) {
                // A missing file fails the server's start here rather than giving empty answers
                // later.
                throw new IllegalStateException("class-path resource /apiserver/data.json not found");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return new Catalog(new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            // Rethrown unchecked, so callers of load need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    JsonObject latestVersion() {
        // A deep copy, so a caller that adds fields to the answer leaves the loaded data as it
        // was.
        return data.getAsJsonObject("latest_version").deepCopy();
    }

    String defaultAvatar() {
        // Gives "" when the file has no default_avatar field, through str.
        return str(data, "default_avatar");
    }

    // ---------------------------------------------------------------- lookups

    JsonObject house(String id) {
        // By exact id after trimming, as byId does; null when the id is null or unknown.
        return byId(data.getAsJsonArray("houses"), id);
    }

    JsonObject series(String id) {
        return byId(data.getAsJsonArray("series"), id);
    }

    JsonObject lesson(String id) {
        return byId(data.getAsJsonArray("lessons"), id);
    }

    private JsonObject city(String idOrName) {
        // First city whose id matches ignoring case or whose name matches exactly, so both "lon"
        // and "LON" find a city with id "lon". Gives null when none matches.
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equalsIgnoreCase(idOrName) || str(c, "name").equals(idOrName)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject country(String id) {
        return byId(data.getAsJsonArray("countries"), id);
    }

    // ---------------------------------------------------------------- home page

    JsonObject home() {
        // home is assembled field by field, so fields in the file's home object that are not
        // copied below never reach the app.
        JsonObject home = data.getAsJsonObject("home");
        JsonObject out = new JsonObject();
        out.add("banner_list", home.get("banner_list").deepCopy());
        out.add("navi_list", home.get("navi_list").deepCopy());
        // flash_list is always an empty array, whatever the data file holds.
        out.add("flash_list", new JsonArray());
        out.add("tool_list", home.get("tool_list").deepCopy());
        JsonArray hotCities = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            // Only cities flagged hot appear, in the order of the cities array; a city without a
            // hot field throws here.
            if (c.get("hot").getAsBoolean()) {
                hotCities.add(card(str(c, "id"), str(c, "name"), c));
            }
        }
        out.add("hothouse_cities", hotCities);
        JsonArray themes = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            themes.add(card(str(t, "id"), str(t, "title"), t));
        }
        out.add("hothouse_themes", themes);
        // Each recommended section lists the new houses that carry its "more" condition value, so
        // its "more" button and find.html show the same houses.
        for (JsonElement e : home.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject section = new JsonObject();
            JsonArray tags = new JsonArray();
            for (JsonElement tag : s.getAsJsonArray("tag_list")) {
                JsonObject t = new JsonObject();
                t.addProperty("name", tag.getAsString());
                tags.add(t);
            }
            section.add("tag_list", tags);
            JsonArray list = new JsonArray();
            // Houses are scanned in file order and only type 1 (new) houses count, so the first
            // six carrying the value win. A house counts when any of its condition groups carries
            // the value, as hasCondValue checks.
            for (JsonObject h : houses(1)) {
                if (hasCondValue(h, str(s, "more")) && list.size() < 6) {
                    list.add(houseInfo(h));
                }
            }
            section.add("list", list);
            // The section is stored under its own key, so the names of these home fields come from
            // the data file.
            out.add(str(s, "key"), section);
        }
        out.add("hot_search_keywords", data.get("hot_search").deepCopy());
        out.add("splash_screen", home.get("splash_screen").deepCopy());
        return out;
    }

    /** A hot city or theme as the home carousels read it. */
    private static JsonObject card(String id, String title, JsonObject from) {
        // Both cities and themes go out with the title in the "city" field; absent fields become
        // "".
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("city", title);
        o.addProperty("img", str(from, "img"));
        o.addProperty("advantage", str(from, "advantage"));
        o.addProperty("des", str(from, "des"));
        o.addProperty("link", str(from, "link"));
        return o;
    }

    // ---------------------------------------------------------------- conditions and search

    JsonObject conditions() {
        JsonObject out = new JsonObject();
        // New houses use type 1, old houses type 3; the same numbers select houses elsewhere in
        // this class.
        out.add("new_house", conditionData(1));
        out.add("old_house", conditionData(3));
        return out;
    }

    private JsonObject conditionData(int type) {
        JsonObject out = new JsonObject();
        out.add("data1", listOf(regions(type)));
        JsonObject groups = data.getAsJsonObject("condition_groups");
        for (String table : new String[]{"data2", "data3", "data4"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : groups.getAsJsonArray(table)) {
                JsonObject g = e.getAsJsonObject();
                JsonObject group = new JsonObject();
                group.addProperty("name", str(g, "name"));
                group.addProperty("text", str(g, "text"));
                // value repeats the group's name, and that name is the request parameter find
                // reads for this group in matches.
                group.addProperty("value", str(g, "name"));
                group.addProperty("type", g.get("type").getAsInt());
                group.addProperty("show_type", g.get("show_type").getAsInt());
                JsonArray items = new JsonArray();
                for (JsonElement i : g.getAsJsonArray("list")) {
                    items.add(item(str(i.getAsJsonObject(), "text"), str(i.getAsJsonObject(), "value")));
                }
                group.add("list", items);
                list.add(group);
            }
            // Each table is wrapped as {list: [...]} to match data1.
            out.add(table, listOf(list));
        }
        return out;
    }

    /**
     * Region table: "不限" (value "1") and "热门" (value "3", the hot cities) come first; the app
     * never sends those two values as a country. Then each country with houses of this type, with
     * its cities; a city list starts with "不限", which the app never sends.
     */
    private JsonArray regions(int type) {
        // Only countries and cities that have at least one house of the requested type appear, so
        // the region table differs between new and old houses.
        Set<String> usedCities = new HashSet<>();
        Set<String> usedCountries = new HashSet<>();
        for (JsonObject h : houses(type)) {
            usedCities.add(str(h, "city"));
            usedCountries.add(str(h, "country"));
        }
        JsonArray regions = new JsonArray();
        JsonObject all = item("不限", "1");
        // Both fixed leading entries get a single "不限" child with value "0".
        all.getAsJsonArray("list").add(item("不限", "0"));
        regions.add(all);
        JsonObject hot = item("热门", "3");
        hot.getAsJsonArray("list").add(item("不限", "0"));
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            // The hot list keeps the order of the cities array and drops hot cities with no house
            // of this type.
            if (c.get("hot").getAsBoolean() && usedCities.contains(str(c, "id"))) {
                hot.getAsJsonArray("list").add(item(str(c, "name"), str(c, "id")));
            }
        }
        regions.add(hot);
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonObject co = e.getAsJsonObject();
            if (!usedCountries.contains(str(co, "id"))) {
                continue;
            }
            JsonObject country = item(str(co, "name"), str(co, "id"));
            // A country's own "不限" child carries the country id as its value.
            country.getAsJsonArray("list").add(item("不限", str(co, "id")));
            for (JsonElement ce : data.getAsJsonArray("cities")) {
                JsonObject c = ce.getAsJsonObject();
                if (str(c, "country").equals(str(co, "id")) && usedCities.contains(str(c, "id"))) {
                    country.getAsJsonArray("list").add(item(str(c, "name"), str(c, "id")));
                }
            }
            regions.add(country);
        }
        return regions;
    }

    /**
     * Every table item carries an empty child list, which regions fills for countries.
     */
    private static JsonObject item(String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        o.add("list", new JsonArray());
        return o;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * find.html: houses of one type filtered by keywords, country, city, a typed "min-max" price
     * (in 万) and every condition group name condition.html hands out (values comma-joined; a
     * house matches a group when it carries one of them), sorted by the "sort" group, then paged.
     * Returns null for an unknown type.
     */
    JsonObject find(Map<String, String> p) {
        // type stays unset on the other branch, which returns at once.
        int type;
        String t = p.getOrDefault("type", "1");
        // Only "1" and "3" pass; a missing type means "1", and anything else, "2" included, gives
        // null.
        if ("1".equals(t) || "3".equals(t)) {
            type = Integer.parseInt(t);
        } else {
            return null;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : houses(type)) {
            if (matches(h, p)) {
                found.add(h);
            }
        }
        // The sort value is tested with contains, so a comma-joined value holding "803" sorts by
        // price high to low. The first branch that matches wins, in the order 802, 803, 804; with
        // none, the file's order stays.
        String sort = p.getOrDefault(SORT, "");
        if (sort.contains("802")) {
            found.sort(Comparator.comparingDouble(h -> h.get("price").getAsDouble()));
        } else if (sort.contains("803")) {
            // The explicit JsonObject type on the lambda is needed so reversed() can be chained
            // onto the comparator.
            found.sort(Comparator.comparingDouble((JsonObject h) -> h.get("price").getAsDouble()).reversed());
        } else if (sort.contains("804")) {
            found.sort(Comparator.comparingDouble((JsonObject h) -> h.get("rent_yield").getAsDouble()).reversed());
        }
        // A missing or non-numeric page gives 1 and size gives 20; a page past the end gives an
        // empty list, while total still counts every match.
        int page = intParam(p, "page", 1);
        int size = intParam(p, "size", 20);
        JsonArray list = new JsonArray();
        for (JsonObject h : page(found, page, size)) {
            list.add(houseRow(h));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        // total is the match count before paging, e.g. 45 matches at page 3 size 20 give 5 rows
        // and total 45.
        out.addProperty("total", found.size());
        out.addProperty("page", page);
        out.addProperty("size", size);
        return out;
    }

    private boolean matches(JsonObject h, Map<String, String> p) {
        // Keywords are one lower-cased substring, not split into words: "sea view" matches only
        // text that holds exactly that phrase.
        String keywords = p.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        if (!keywords.isEmpty() && !searchText(h).contains(keywords)) {
            return false;
        }
        String country = p.getOrDefault("country", "").trim();
        if (!country.isEmpty()) {
            JsonObject c = country(str(h, "country"));
            // The parameter may be the house's country id, matched ignoring case, or that
            // country's exact name.
            if (!str(h, "country").equalsIgnoreCase(country) && !(c != null && str(c, "name").equals(country))) {
                return false;
            }
        }
        String city = p.getOrDefault("city", "").trim();
        if (!city.isEmpty()) {
            JsonObject c = city(str(h, "city"));
            if (!str(h, "city").equalsIgnoreCase(city) && !(c != null && str(c, "name").equals(city))) {
                return false;
            }
        }
        String range = p.getOrDefault("total_prices", "").trim();
        // A price value without "-" sets no filter at all.
        if (range.contains("-")) {
            double price = h.get("price").getAsDouble();
            String[] mm = range.split("-", 2);
            try {
                double min = mm[0].trim().isEmpty() ? 0 : Double.parseDouble(mm[0].trim());
                // An empty side is open: "100-" means at least 100 and "-300" at most 300; both
                // bounds are inclusive. Prices compare against the house's numeric price field.
                double max = mm[1].trim().isEmpty() ? Double.MAX_VALUE : Double.parseDouble(mm[1].trim());
                if (price < min || price > max) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // not a range: no price filter
            }
        }
        // Every group from data2..data4 is checked, so a group a caller does not send applies no
        // filter, and several sent groups must all match.
        for (String group : groupNames()) {
            String values = p.getOrDefault(group, "").trim();
            if (values.isEmpty() || SORT.equals(group)) {
                continue;
            }
            // A house with no array for a filtered group fails that group, since carried stays
            // null.
            JsonArray carried = h.getAsJsonObject("conds").getAsJsonArray(group);
            boolean any = false;
            // Values within one group are alternatives: "a,b" keeps a house carrying a or b.
            for (String v : values.split(",")) {
                if (carried != null && contains(carried, v.trim())) {
                    any = true;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private String searchText(JsonObject h) {
        StringBuilder b = new StringBuilder();
        // Title, the text fields, tags and the city and country names make one newline-joined
        // text, lower-cased so the keyword match ignores case.
        for (String f : new String[]{"title", "picture_introduction", "advantage", "summarize"}) {
            b.append(str(h, f)).append('\n');
        }
        for (JsonElement tag : h.getAsJsonArray("tags")) {
            b.append(tag.getAsString()).append('\n');
        }
        JsonObject c = city(str(h, "city"));
        JsonObject co = country(str(h, "country"));
        b.append(c == null ? "" : str(c, "name")).append('\n').append(co == null ? "" : str(co, "name"));
        return b.toString().toLowerCase(Locale.ROOT);
    }

    private List<String> groupNames() {
        // Group names come from the data file in table order; a name in two tables appears twice
        // and is simply checked twice.
        List<String> names = new ArrayList<>();
        JsonObject groups = data.getAsJsonObject("condition_groups");
        for (String table : new String[]{"data2", "data3", "data4"}) {
            for (JsonElement e : groups.getAsJsonArray(table)) {
                names.add(str(e.getAsJsonObject(), "name"));
            }
        }
        return names;
    }

    private static boolean hasCondValue(JsonObject h, String value) {
        // Any group counts, so the value is looked for across all of the house's condition arrays.
        for (Map.Entry<String, JsonElement> e : h.getAsJsonObject("conds").entrySet()) {
            if (contains(e.getValue().getAsJsonArray(), value)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> houses(int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("houses")) {
            // Houses without a type field throw here; type is read as an int.
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A house as a list row (house lists, favourites, theme blocks). */
    JsonObject houseRow(JsonObject h) {
        JsonObject o = new JsonObject();
        // All fields are copied as strings through str, so absent ones become "" rather than being
        // left out.
        for (String f : new String[]{"id", "link", "img", "picture_introduction", "title", "advantage", "total_prices", "price_unit", "summarize"}) {
            o.addProperty(f, str(h, f));
        }
        o.add("tags", h.get("tags").deepCopy());
        return o;
    }

    /** A house as a recommendation card (home sections, city block 5). */
    private static JsonObject houseInfo(JsonObject h) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "link", "img", "advantage", "title", "annual_net_income", "year_rate", "dim_s_as_double"}) {
            o.addProperty(f, str(h, f));
        }
        // Price and unit are joined, e.g. "120" and "万" give "120万".
        o.addProperty("total_prices", str(h, "total_prices") + str(h, "price_unit"));
        return o;
    }

    // ---------------------------------------------------------------- city, theme

    /** CityDetail.html by city name or id; null when the city has no overview. */
    JsonObject cityDetail(String idOrName) {
        // The name or id is trimmed before the lookup; a null argument gives null.
        JsonObject c = idOrName == null ? null : city(idOrName.trim());
        if (c == null || !c.has("detail")) {
            return null;
        }
        JsonObject out = c.getAsJsonObject("detail").deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject h : houses(1)) {
            // Up to six new houses of this city in file order, matched by the house's city id.
            if (str(h, "city").equals(str(c, "id")) && list.size() < 6) {
                list.add(houseInfo(h));
            }
        }
        // The city's detail must contain a block_5 object, as the list is added into it.
        out.getAsJsonObject("block_5").add("list", list);
        return out;
    }

    JsonObject themeDetail(String id) {
        JsonObject t = byId(data.getAsJsonArray("themes"), id);
        if (t == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", str(t, "id"));
        out.addProperty("title", str(t, "title"));
        out.addProperty("on_off", t.get("on_off").getAsInt());
        out.addProperty("bg_img", str(t, "bg_img"));
        JsonArray rows = new JsonArray();
        for (JsonElement hid : t.getAsJsonArray("houses")) {
            // Unknown house ids in a theme are skipped, so a theme can list fewer rows than ids.
            JsonObject h = house(hid.getAsString());
            if (h != null) {
                rows.add(houseRow(h));
            }
        }
        JsonArray list = new JsonArray();
        // A theme page always has two blocks: the intro text, then the chosen houses.
        list.add(textBlock("主题介绍", str(t, "intro")));
        list.add(block("house", "精选房源", rows));
        out.add("list", list);
        return out;
    }

    /**
     * Content blocks (theme page "list", lesson and series "intro_list"):
     * {type: "text"|"img"|"house", title, content: [objects]}; text items are {text}, image items
     * {img, link}, house items are house list rows.
     */
    private static JsonObject block(String type, String title, JsonArray content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.add("content", content);
        return o;
    }

    private static JsonObject textBlock(String title, String text) {
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        JsonArray content = new JsonArray();
        content.add(t);
        return block("text", title, content);
    }

    private static JsonObject imgBlock(String img) {
        JsonObject i = new JsonObject();
        i.addProperty("img", img);
        i.addProperty("link", "");
        JsonArray content = new JsonArray();
        content.add(i);
        return block("img", "", content);
    }

    // ---------------------------------------------------------------- content

    /** headline.html: newest first; the answer's data is the array itself. */
    JsonArray headlines(int page, int size) {
        List<JsonObject> all = objects(data.getAsJsonArray("headlines"));
        // Sorted on a long ctime, newest first; the sort works on a new list, leaving the file's
        // array in its order.
        all.sort(Comparator.comparingLong((JsonObject h) -> h.get("ctime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject h : page(all, page, size)) {
            out.add(h.deepCopy());
        }
        return out;
    }

    JsonObject news(int page, int size) {
        List<JsonObject> all = objects(data.getAsJsonArray("news"));
        // News ctime is compared as text, so it sorts by date only when every value has the same
        // fixed-width format.
        all.sort(Comparator.comparing((JsonObject n) -> str(n, "ctime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : page(all, page, size)) {
            list.add(n.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** wiki.html by country id ("" = the first country); house counts come from the houses. */
    JsonObject wiki(String type) {
        JsonArray wiki = data.getAsJsonArray("wiki");
        String want = type == null ? "" : type.trim();
        JsonObject w = null;
        for (JsonElement e : wiki) {
            // With no country asked for, only the first entry is taken, because hit turns false
            // once w is set; with one asked for, the last matching entry wins.
            boolean hit = want.isEmpty() ? w == null : str(e.getAsJsonObject(), "country_id").equalsIgnoreCase(want);
            if (hit) {
                w = e.getAsJsonObject();
            }
        }
        if (w == null) {
            return null;
        }
        String id = str(w, "country_id");
        JsonObject co = country(id);
        int newNum = 0;
        int oldNum = 0;
        for (JsonObject h : houses(1)) {
            // Counts are over all houses of each type whose country id equals the wiki entry's id
            // exactly; they go out as strings, e.g. "3".
            newNum += str(h, "country").equals(id) ? 1 : 0;
        }
        for (JsonObject h : houses(3)) {
            oldNum += str(h, "country").equals(id) ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("country", str(co, "name"));
        out.addProperty("country_id", id);
        out.addProperty("continents", str(co, "continents"));
        out.addProperty("new_house_num", String.valueOf(newNum));
        out.addProperty("old_house_num", String.valueOf(oldNum));
        out.add("list", w.get("sections").deepCopy());
        JsonArray types = new JsonArray();
        // type_list lists every wiki entry's country, in wiki order, not only the selected one.
        for (JsonElement e : wiki) {
            JsonObject c = country(str(e.getAsJsonObject(), "country_id"));
            JsonObject t = new JsonObject();
            t.addProperty("id", str(c, "id"));
            t.addProperty("name", str(c, "name"));
            types.add(t);
        }
        out.add("type_list", types);
        return out;
    }

    // ---------------------------------------------------------------- lessons

    /** Lesson/list.html: list_1 the single lessons, list_2 the series. */
    JsonObject lessonList() {
        JsonArray lessons = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            lessons.add(classRoom(e.getAsJsonObject()));
        }
        JsonArray series = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("series")) {
            series.add(classRoom(e.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("list_1", lessons);
        out.add("list_2", series);
        return out;
    }

    private static JsonObject classRoom(JsonObject from) {
        JsonObject o = new JsonObject();
        // Fields shared by lesson and series rows; absent ones become "".
        for (String f : new String[]{"id", "img", "title", "total_prices"}) {
            o.addProperty(f, str(from, f));
        }
        o.add("tags", from.get("tags").deepCopy());
        return o;
    }

    JsonObject seriesDetail(String id, boolean collected) {
        JsonObject s = series(id);
        if (s == null) {
            return null;
        }
        JsonObject out = classRoom(s);
        // is_collect is 1 or 0; the caller decides from its own favourites.
        out.addProperty("is_collect", collected ? 1 : 0);
        JsonArray intro = new JsonArray();
        intro.add(textBlock("课程简介", str(s, "intro")));
        intro.add(imgBlock(str(s, "img")));
        out.add("intro_list", intro);
        JsonArray list = new JsonArray();
        for (JsonElement lid : s.getAsJsonArray("lessons")) {
            // Lesson ids listed in the series are looked up one by one and kept in the series'
            // order.
            list.add(classRoom(lesson(lid.getAsString())));
        }
        out.add("list", list);
        return out;
    }

    JsonObject lessonDetail(String id, boolean collected) {
        JsonObject l = lesson(id);
        if (l == null) {
            return null;
        }
        JsonObject s = series(str(l, "series"));
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "img", "title", "mins", "learn_num", "total_prices", "audio_url"}) {
            out.addProperty(f, str(l, f));
        }
        out.addProperty("is_collect", collected ? 1 : 0);
        JsonObject series = new JsonObject();
        series.addProperty("id", str(s, "id"));
        series.addProperty("title", str(s, "title"));
        // num is the size of the series' lesson list, i.e. how many lessons it has.
        series.addProperty("num", s.getAsJsonArray("lessons").size());
        out.add("series", series);
        JsonArray intro = new JsonArray();
        intro.add(textBlock("本节介绍", str(l, "intro")));
        intro.add(imgBlock(str(l, "img")));
        out.add("intro_list", intro);
        return out;
    }

    /**
     * A lesson favourite row: a series, or a single lesson whose id is its series' id, since the
     * favourites screen opens every row as a series.
     */
    JsonObject lessonRow(String id) {
        // An id is tried as a series first, then as a lesson.
        JsonObject s = series(id);
        JsonObject o;
        if (s != null) {
            o = classRoom(s);
            o.addProperty("picture_introduction", "系列课 · 共" + s.getAsJsonArray("lessons").size() + "节");
        } else {
            JsonObject l = lesson(id);
            JsonObject ls = series(str(l, "series"));
            o = classRoom(l);
            // The row's id is replaced by the series id, so opening the row shows the lesson's
            // series.
            o.addProperty("id", str(ls, "id"));
            o.addProperty("picture_introduction", "单节课 · 《" + str(ls, "title") + "》");
        }
        return o;
    }

    // ---------------------------------------------------------------- assessment, windows

    JsonArray assessQuestions() {
        return data.getAsJsonObject("assess").getAsJsonArray("questions").deepCopy();
    }

    String assessLink(boolean done) {
        return str(data.getAsJsonObject("assess"), done ? "result_link" : "start_link");
    }

    JsonObject appWindows() {
        return data.getAsJsonObject("app_windows").deepCopy();
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String field) {
        // A missing object, missing field or JSON null all give "", so callers compare strings
        // without null checks.
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject byId(JsonArray list, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : list) {
            // The id is trimmed but compared with case, unlike the city lookup.
            if (str(e.getAsJsonObject(), "id").equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            // Exact, case-sensitive comparison of each element's string form.
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> objects(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        // Pages start at 1; page 0 or below starts at the first item. Example: 45 items, page 3,
        // size 20 give from 40 and items 40..44.
        int from = Math.max(0, (page - 1) * size);
        // A size of zero or less, or a start past the end, gives an empty list rather than an
        // error.
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        // Copied out of the subList view so the result stays independent of the source list.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int intParam(Map<String, String> p, String name, int fallback) {
        try {
            // A missing parameter parses "" and falls back; so do " 2x " or any non-integer value.
            return Integer.parseInt(p.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

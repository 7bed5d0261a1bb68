// Stand-in for the app's PHP backend (the game's server), which can't be had: the in-memory game state,
// loaded from the seed file (stubs/backend/seed.json) and changed by what the app sends. Nothing is persisted.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Users, matches, contests, teams and wallets, plus everything computed from them (points, ranks, prizes). */
final class GameState {

    static final String UPCOMING = "upcoming";
    static final String LIVE = "live";
    static final String COMPLETED = "completed";

    static final class User {
        int id;
        String name, mobile, email, password, teamName, referralCode, usedReferralCode, status, photo;
        String dateOfBirth, address, city, pincode, state, country, gender, token = "";
        long addAmount, winAmount, referBonus;
        Date joined;

        long wallet() {
            return addAmount + winAmount + referBonus;
        }
    }

    static final class Tournament {
        int id;
        String name;
    }

    static final class Side {
        int id;
        String shortName, fullName, logo, color;
    }

    static final class Player {
        int id;
        Side side;
        String name, role, credit, photo;
    }

    static final class Match {
        int id;
        Tournament tournament;
        Side team1, team2;
        Date start;
        String seedState, lineup, team1Score, team2Score, result;
        final List<Player> players = new ArrayList<>();
        /** Player id to stat name to count; a player with an entry played the match. */
        final Map<Integer, Map<String, Integer>> stats = new HashMap<>();

        String name() {
            return team1.shortName + " vs " + team2.shortName;
        }
    }

    static final class Prize {
        int from, to;
        long amount;
    }

    static final class Contest {
        int id;
        Match match;
        String type;
        long entryFee;
        int size, teamLimit;
        List<Prize> prizes = new ArrayList<>();
    }

    static final class Team {
        int id;
        User user;
        Match match;
        String name;
        List<Player> players = new ArrayList<>();
        Player captain, viceCaptain;
    }

    static final class Entry {
        Contest contest;
        Team team;
    }

    static final class Txn {
        User user;
        String type, txtId, reason;
        long amount;
        Date date;
    }

    static final class Note {
        int id;
        User user;
        String title, description;
        Date date;
    }

    static final class Kyc {
        String holder, accountNo, ifsc, branch, bankName, aadhar, pan, upi;
    }

    static final class Order {
        User user;
        String txtId;
        long amount;
        boolean paid;
    }

    static final class Rule {
        String stat, title;
        int per;
    }

    // ---- state ----
    final Date started;
    String bonusUse, maximumMoneyUse;
    long referralBonus;
    final List<Rule> pointSystem = new ArrayList<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Tournament> tournaments = new LinkedHashMap<>();
    final Map<Integer, Side> sides = new LinkedHashMap<>();
    final Map<Integer, Player> players = new LinkedHashMap<>();
    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Contest> contests = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Txn> transactions = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final Map<Integer, Kyc> kyc = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Set<String> reminders = new HashSet<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final List<String> offers = new ArrayList<>();
    int nextUserId, nextTeamId, nextNoteId;

    private GameState(Date started) {
        this.started = started;
    }

    // ---- loading the seed ----

    static GameState load(Path seedFile) throws IOException {
        if (!Files.isRegularFile(seedFile)) {
            throw new IOException("Backend seed not found: " + seedFile.toAbsolutePath()
                    + " (set -Dbackend.seed=<path> or run from the project root)");
        }
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Backend seed " + seedFile + " is not valid JSON: " + e.getMessage(), e);
        }
        long now = System.currentTimeMillis();
        GameState s = new GameState(new Date(now - now % 60000L));
        try {
            s.readSeed(seed);
        } catch (RuntimeException e) {
            throw new IOException("Backend seed " + seedFile + " is inconsistent: " + e.getMessage(), e);
        }
        return s;
    }

    private void readSeed(JsonObject seed) {
        JsonObject rule = seed.getAsJsonObject("payment_rule");
        bonusUse = str(rule, "bonus_use");
        maximumMoneyUse = str(rule, "maximum_money_use");
        referralBonus = Long.parseLong(str(seed, "referral_bonus"));
        for (JsonElement e : seed.getAsJsonArray("point_system")) {
            JsonObject o = e.getAsJsonObject();
            Rule r = new Rule();
            r.stat = str(o, "stat");
            r.title = str(o, "tittle");
            r.per = o.get("per").getAsInt();
            pointSystem.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.name = str(o, "name");
            u.mobile = str(o, "mobile");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.teamName = str(o, "team_name");
            u.referralCode = str(o, "referral_code");
            u.usedReferralCode = str(o, "used_referral_code");
            u.status = str(o, "status");
            u.photo = str(o, "photo");
            u.dateOfBirth = str(o, "dateofbirth");
            u.address = str(o, "address");
            u.city = str(o, "city");
            u.pincode = str(o, "pincode");
            u.state = str(o, "state");
            u.country = str(o, "country");
            u.gender = str(o, "gender");
            u.addAmount = Long.parseLong(str(o, "add_amount"));
            u.winAmount = Long.parseLong(str(o, "win_amount"));
            u.referBonus = Long.parseLong(str(o, "refer_bouns"));
            u.joined = at(o.get("joined_minutes").getAsLong());
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("kyc")) {
            JsonObject o = e.getAsJsonObject();
            Kyc k = new Kyc();
            k.holder = str(o, "acount_holder_name");
            k.accountNo = str(o, "acount_no");
            k.ifsc = str(o, "ifsc");
            k.branch = str(o, "bank_branch");
            k.bankName = str(o, "bank_name");
            k.aadhar = str(o, "aadhar_number");
            k.pan = str(o, "pan_card_number");
            k.upi = str(o, "upi_id");
            kyc.put(need(users, o.get("user_id").getAsInt(), "user").id, k);
        }
        for (JsonElement e : seed.getAsJsonArray("tournaments")) {
            JsonObject o = e.getAsJsonObject();
            Tournament t = new Tournament();
            t.id = o.get("id").getAsInt();
            t.name = str(o, "name");
            tournaments.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("sides")) {
            JsonObject o = e.getAsJsonObject();
            Side side = new Side();
            side.id = o.get("id").getAsInt();
            side.shortName = str(o, "short_name");
            side.fullName = str(o, "full_name");
            side.logo = str(o, "logo");
            side.color = str(o, "color");
            if (!side.color.matches("#[0-9A-Fa-f]{6}")) {
                throw new IllegalArgumentException("colour of side " + side.id + " is not #RRGGBB: " + side.color);
            }
            sides.put(side.id, side);
        }
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject o = e.getAsJsonObject();
            Player p = new Player();
            p.id = o.get("id").getAsInt();
            p.side = need(sides, o.get("side_id").getAsInt(), "side");
            p.name = str(o, "name");
            p.role = str(o, "role");
            p.credit = str(o, "credit");
            Double.parseDouble(p.credit);
            p.photo = str(o, "photo");
            players.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.id = o.get("id").getAsInt();
            m.tournament = need(tournaments, o.get("tournament_id").getAsInt(), "tournament");
            m.team1 = need(sides, o.get("team1_id").getAsInt(), "side");
            m.team2 = need(sides, o.get("team2_id").getAsInt(), "side");
            m.start = at(o.get("start_minutes").getAsLong());
            m.seedState = str(o, "state");
            m.lineup = str(o, "lineup");
            m.team1Score = str(o, "team1_score");
            m.team2Score = str(o, "team2_score");
            m.result = str(o, "result");
            for (Player p : players.values()) {
                if (p.side == m.team1) {
                    m.players.add(p);
                }
            }
            for (Player p : players.values()) {
                if (p.side == m.team2) {
                    m.players.add(p);
                }
            }
            if (o.has("stats")) {
                for (Map.Entry<String, JsonElement> stat : o.getAsJsonObject("stats").entrySet()) {
                    Map<String, Integer> counts = new HashMap<>();
                    for (Map.Entry<String, JsonElement> c : stat.getValue().getAsJsonObject().entrySet()) {
                        counts.put(c.getKey(), c.getValue().getAsInt());
                    }
                    m.stats.put(Integer.parseInt(stat.getKey()), counts);
                }
            }
            matches.put(m.id, m);
        }
        JsonObject prizeTables = seed.getAsJsonObject("prize_tables");
        for (JsonElement e : seed.getAsJsonArray("contests")) {
            JsonObject o = e.getAsJsonObject();
            Contest c = new Contest();
            c.id = o.get("id").getAsInt();
            c.match = need(matches, o.get("match_id").getAsInt(), "match");
            c.type = str(o, "type");
            c.entryFee = Long.parseLong(str(o, "entry_fee"));
            c.size = Integer.parseInt(str(o, "size"));
            c.teamLimit = Integer.parseInt(str(o, "team_limit"));
            JsonArray table = prizeTables.getAsJsonArray(str(o, "prizes"));
            if (table == null) {
                throw new IllegalArgumentException("unknown prize table " + str(o, "prizes"));
            }
            for (JsonElement pe : table) {
                JsonObject po = pe.getAsJsonObject();
                Prize prize = new Prize();
                prize.from = po.get("from").getAsInt();
                prize.to = po.get("to").getAsInt();
                prize.amount = po.get("amount").getAsLong();
                c.prizes.add(prize);
            }
            contests.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("user_teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.id = o.get("id").getAsInt();
            t.user = need(users, o.get("user_id").getAsInt(), "user");
            t.match = need(matches, o.get("match_id").getAsInt(), "match");
            t.name = str(o, "name");
            for (String id : str(o, "players").split(",")) {
                t.players.add(need(players, Integer.parseInt(id.trim()), "player"));
            }
            t.captain = need(players, o.get("captain").getAsInt(), "player");
            t.viceCaptain = need(players, o.get("vice_captain").getAsInt(), "player");
            String problem = checkLineup(t.match, t.players, t.captain, t.viceCaptain);
            if (problem != null) {
                throw new IllegalArgumentException("team " + t.id + ": " + problem);
            }
            teams.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("joined")) {
            JsonObject o = e.getAsJsonObject();
            Entry entry = new Entry();
            entry.contest = need(contests, o.get("contest_id").getAsInt(), "contest");
            entry.team = need(teams, o.get("team_id").getAsInt(), "team");
            if (entry.team.match != entry.contest.match) {
                throw new IllegalArgumentException("team " + entry.team.id + " is not of contest " + entry.contest.id + "'s match");
            }
            entries.add(entry);
        }
        for (JsonElement e : seed.getAsJsonArray("reminders")) {
            JsonObject o = e.getAsJsonObject();
            int userId = o.get("user_id").getAsInt();
            if ("Tournament".equals(str(o, "type"))) {
                reminders.add(tournamentReminderKey(userId, str(o, "tournament_id")));
            } else {
                reminders.add(matchReminderKey(userId, str(o, "team1_id"), str(o, "team2_id")));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            JsonObject o = e.getAsJsonObject();
            addTransaction(need(users, o.get("user_id").getAsInt(), "user"), str(o, "type"),
                    Long.parseLong(str(o, "amount")), str(o, "txt_id"), str(o, "reason"), at(o.get("minutes").getAsLong()));
        }
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            offers.add(str(e.getAsJsonObject(), "image"));
        }
        nextNoteId = 1;
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject o = e.getAsJsonObject();
            int userId = o.get("user_id").getAsInt();
            Date date = at(o.get("minutes").getAsLong());
            // user_id 0 is sent to every seeded user
            for (User u : users.values()) {
                if (userId == 0 || userId == u.id) {
                    addNote(u, str(o, "title"), str(o, "description"), date);
                }
            }
        }
        nextUserId = Collections.max(users.keySet()) + 1;
        nextTeamId = teams.isEmpty() ? 1 : Collections.max(teams.keySet()) + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static <T> T need(Map<Integer, T> map, int id, String what) {
        T value = map.get(id);
        if (value == null) {
            throw new IllegalArgumentException("unknown " + what + " " + id);
        }
        return value;
    }

    private Date at(long minutesFromStart) {
        return new Date(started.getTime() + minutesFromStart * 60000L);
    }

    // ---- changes ----

    void addTransaction(User user, String type, long amount, String txtId, String reason, Date date) {
        Txn t = new Txn();
        t.user = user;
        t.type = type;
        t.amount = amount;
        t.txtId = txtId;
        t.reason = reason;
        t.date = date;
        transactions.add(t);
    }

    void addNote(User user, String title, String description, Date date) {
        Note n = new Note();
        n.id = nextNoteId++;
        n.user = user;
        n.title = title;
        n.description = description;
        n.date = date;
        notes.add(n);
    }

    static String matchReminderKey(int userId, String team1Id, String team2Id) {
        boolean ordered = team1Id.compareTo(team2Id) <= 0;
        return userId + "|Match|" + (ordered ? team1Id + "|" + team2Id : team2Id + "|" + team1Id);
    }

    static String tournamentReminderKey(int userId, String tournamentId) {
        return userId + "|Tournament|" + tournamentId;
    }

    // ---- look-ups ----

    User userById(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** By mobile number, or by e-mail (the app sends the e-mail in "mobile" for e-mail-only users). */
    User userByMobileOrEmail(String key) {
        String k = key.trim();
        if (k.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (k.equals(u.mobile) || k.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    static <T> T byId(Map<Integer, T> map, String id) {
        try {
            return map.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Player playerOf(Match m, String id) {
        Player p = byId(players, id);
        return p != null && m.players.contains(p) ? p : null;
    }

    String stateOf(Match m) {
        if (COMPLETED.equals(m.seedState)) {
            return COMPLETED;
        }
        return m.start.after(new Date()) ? UPCOMING : LIVE;
    }

    List<Match> matchesIn(String state) {
        List<Match> list = new ArrayList<>();
        for (Match m : matches.values()) {
            if (stateOf(m).equals(state)) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Match>() {
            @Override
            public int compare(Match a, Match b) {
                // upcoming soonest first; live and completed latest first
                return UPCOMING.equals(state) ? a.start.compareTo(b.start) : b.start.compareTo(a.start);
            }
        });
        return list;
    }

    List<Contest> contestsOf(Match m) {
        List<Contest> list = new ArrayList<>();
        for (Contest c : contests.values()) {
            if (c.match == m) {
                list.add(c);
            }
        }
        return list;
    }

    List<Team> teamsOf(User u, Match m) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.user == u && t.match == m) {
                list.add(t);
            }
        }
        return list;
    }

    List<Team> teamsOf(Match m) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.match == m) {
                list.add(t);
            }
        }
        return list;
    }

    List<Entry> entriesOf(Contest c) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries) {
            if (e.contest == c) {
                list.add(e);
            }
        }
        return list;
    }

    List<Entry> entriesOf(User u, Contest c) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries) {
            if (e.contest == c && e.team.user == u) {
                list.add(e);
            }
        }
        return list;
    }

    /** The contests of match m the user has joined, in contest order. */
    List<Contest> joinedContests(User u, Match m) {
        List<Contest> list = new ArrayList<>();
        for (Contest c : contestsOf(m)) {
            if (!entriesOf(u, c).isEmpty()) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- points, ranks and prizes ----

    int playerPoints(Match m, Player p) {
        Map<String, Integer> counts = m.stats.get(p.id);
        if (counts == null) {
            return 0;
        }
        int total = 0;
        for (Rule r : pointSystem) {
            total += r.per * statCount(counts, r.stat);
        }
        return total;
    }

    static int statCount(Map<String, Integer> counts, String stat) {
        Integer n = counts.get(stat);
        // a player with a stats entry played, unless it says "playing": 0
        return n != null ? n : "playing".equals(stat) ? 1 : 0;
    }

    /** Captain 2x, vice-captain 1.5x. */
    double teamPoints(Team t) {
        double total = 0;
        for (Player p : t.players) {
            double factor = p == t.captain ? 2.0 : p == t.viceCaptain ? 1.5 : 1.0;
            total += factor * playerPoints(t.match, p);
        }
        return total;
    }

    /** The contest's entries by team points, highest first (earlier joins first on ties); rank = index + 1. */
    List<Entry> ranking(Contest c) {
        List<Entry> list = entriesOf(c);
        final Map<Entry, Double> points = new HashMap<>();
        for (Entry e : list) {
            points.put(e, teamPoints(e.team));
        }
        Collections.sort(list, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Double.compare(points.get(b), points.get(a));
            }
        });
        return list;
    }

    static long prizeForRank(Contest c, int rank) {
        for (Prize p : c.prizes) {
            if (rank >= p.from && rank <= p.to) {
                return p.amount;
            }
        }
        return 0;
    }

    /** What the entry won: only once the match is completed. */
    long winnings(Entry e, int rank) {
        return COMPLETED.equals(stateOf(e.contest.match)) ? prizeForRank(e.contest, rank) : 0;
    }

    static long prizePool(Contest c) {
        long pool = 0;
        for (Prize p : c.prizes) {
            pool += (long) (p.to - p.from + 1) * p.amount;
        }
        return pool;
    }

    static long firstPrize(Contest c) {
        return prizeForRank(c, 1);
    }

    /** Share of the spots that win a prize, as a whole percent. */
    static long winnersPercent(Contest c) {
        int winners = 0;
        for (Prize p : c.prizes) {
            winners += p.to - p.from + 1;
        }
        return c.size == 0 ? 0 : Math.round(Math.min(winners, c.size) * 100.0 / c.size);
    }

    int spotsLeft(Contest c) {
        return Math.max(0, c.size - entriesOf(c).size());
    }

    /** Percentages of the match's stored teams that picked the player: {in team, as captain, as vice-captain}. */
    double[] selectedBy(Match m, Player p) {
        List<Team> all = teamsOf(m);
        if (all.isEmpty()) {
            return new double[]{0, 0, 0};
        }
        int picked = 0, captain = 0, vice = 0;
        for (Team t : all) {
            picked += t.players.contains(p) ? 1 : 0;
            captain += t.captain == p ? 1 : 0;
            vice += t.viceCaptain == p ? 1 : 0;
        }
        double n = all.size();
        return new double[]{picked * 100 / n, captain * 100 / n, vice * 100 / n};
    }

    /** True when the side has played a match (live or completed) that started before this one. */
    boolean playedLastMatch(Match current, Side side) {
        for (Match m : matches.values()) {
            if (m != current && (m.team1 == side || m.team2 == side) && !UPCOMING.equals(stateOf(m))
                    && m.start.before(current.start)) {
                return true;
            }
        }
        return false;
    }

    // ---- user figures (all computed from entries) ----

    long totalInvest(User u) {
        long sum = 0;
        for (Entry e : entries) {
            sum += e.team.user == u ? e.contest.entryFee : 0;
        }
        return sum;
    }

    /** Per completed contest, the user's winnings. */
    long totalWinnings(User u) {
        long sum = 0;
        for (Match m : matches.values()) {
            sum += winningsIn(u, m);
        }
        return sum;
    }

    long winningsIn(User u, Match m) {
        long sum = 0;
        for (Contest c : contestsOf(m)) {
            sum += winningsIn(u, c);
        }
        return sum;
    }

    long winningsIn(User u, Contest c) {
        long sum = 0;
        List<Entry> ranked = ranking(c);
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).team.user == u) {
                sum += winnings(ranked.get(i), i + 1);
            }
        }
        return sum;
    }

    /** Started matches in which the user joined a contest. */
    int matchesPlayed(User u) {
        int n = 0;
        for (Match m : matches.values()) {
            n += !UPCOMING.equals(stateOf(m)) && !joinedContests(u, m).isEmpty() ? 1 : 0;
        }
        return n;
    }

    int matchesWon(User u) {
        int n = 0;
        for (Match m : matches.values()) {
            n += winningsIn(u, m) > 0 ? 1 : 0;
        }
        return n;
    }

    List<User> referredBy(User u) {
        List<User> list = new ArrayList<>();
        for (User other : users.values()) {
            if (other != u && !u.referralCode.isEmpty() && u.referralCode.equalsIgnoreCase(other.usedReferralCode)) {
                list.add(other);
            }
        }
        return list;
    }

    long totalEarnBonus(User u) {
        return referredBy(u).size() * referralBonus;
    }

    // ---- team rules (the same as the app's team builder) ----

    /** Null when the eleven is valid for the match, else why not. */
    static String checkLineup(Match m, List<Player> picked, Player captain, Player viceCaptain) {
        if (picked.size() != 11 || new HashSet<>(picked).size() != 11) {
            return "Select 11 different players";
        }
        int side1 = 0, wk = 0, bat = 0, ar = 0, bowl = 0;
        double credits = 0;
        for (Player p : picked) {
            if (!m.players.contains(p)) {
                return "Player " + p.id + " is not in this match";
            }
            side1 += p.side == m.team1 ? 1 : 0;
            wk += "Wicket Keeper".equalsIgnoreCase(p.role) ? 1 : 0;
            bat += "Batsman".equalsIgnoreCase(p.role) ? 1 : 0;
            ar += "All Rounder".equalsIgnoreCase(p.role) ? 1 : 0;
            bowl += "Bowler".equalsIgnoreCase(p.role) ? 1 : 0;
            credits += Double.parseDouble(p.credit);
        }
        if (side1 > 7 || 11 - side1 > 7) {
            return "Maximum 7 players from one team";
        }
        if (wk < 1 || wk > 4) {
            return "Select 1 to 4 wicket keepers";
        }
        if (bat < 3 || bat > 6) {
            return "Select 3 to 6 batsmen";
        }
        if (ar < 1 || ar > 4) {
            return "Select 1 to 4 all rounders";
        }
        if (bowl < 3 || bowl > 6) {
            return "Select 3 to 6 bowlers";
        }
        if (credits > 100.0 + 1e-9) {
            return "Team exceeds 100 credits";
        }
        if (captain == null || viceCaptain == null || !picked.contains(captain) || !picked.contains(viceCaptain)) {
            return "Choose a captain and a vice captain from your team";
        }
        if (captain == viceCaptain) {
            return "Captain and vice captain must be different players";
        }
        return null;
    }

    // ---- formats ----

    static String dateTime(Date d) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(d);
    }

    static String date(Date d) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(d);
    }

    static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    /** 123.0 as "123", 123.5 as "123.5". */
    static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    static String percent(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}

// Stand-in for the app's PHP backend (the game's server), which can't be had: one method per endpoint of the
// app's GetDataService, answering in the app's envelope (a JSON array whose element 0
// holds res / msg / data, every value a string) or, for three endpoints, in plain text.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.GameState.Contest;
import stubs.backend.GameState.Entry;
import stubs.backend.GameState.Kyc;
import stubs.backend.GameState.Match;
import stubs.backend.GameState.Note;
import stubs.backend.GameState.Order;
import stubs.backend.GameState.Player;
import stubs.backend.GameState.Prize;
import stubs.backend.GameState.Rule;
import stubs.backend.GameState.Side;
import stubs.backend.GameState.Team;
import stubs.backend.GameState.Tournament;
import stubs.backend.GameState.Txn;
import stubs.backend.GameState.User;

import static stubs.backend.GameState.COMPLETED;
import static stubs.backend.GameState.UPCOMING;

/** The endpoints. All calls are serialised on this object, so the state needs no other locking. */
final class Endpoints {

    /** A reply body: JSON, or raw text for the three Call&lt;String&gt; endpoints. */
    static final class Reply {
        final String body;
        final boolean plainText;

        Reply(String body, boolean plainText) {
            this.body = body;
            this.plainText = plainText;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String RUPEE = "\u20B9";

    private final GameState s;
    private final SecureRandom random = new SecureRandom();
    /** Mobile to the last OTP sent (read by tests), and to the OTP still waiting to be verified. */
    private final Map<String, String> lastOtps = new HashMap<>();
    private final Map<String, String> pendingOtps = new HashMap<>();
    private boolean paymentsPaid;

    Endpoints(GameState state) {
        this.s = state;
    }

    synchronized String otpFor(String mobile) {
        return lastOtps.get(mobile);
    }

    synchronized void setPaymentsPaid(boolean paid) {
        paymentsPaid = paid;
    }

    synchronized Reply handle(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "Slider.php": return slider();
            case "Update.php": return appUpdate();
            case "CurrentDateTime.php": return currentTime();
            case "Login.php": return login(f);
            case "User-Registration.php": return registerUser(f);
            case "Otp-Verification.php": return otpVerification(f);
            case "Forget-Password.php": return forgetPassword(f);
            case "Change-Password.php": return changePassword(f);
            case "Reset-Password.php": return resetPassword(f);
            case "Resendotp.php": return resendOtp(f);
            case "Savetokens.php": return saveToken(f);
            case "User-fulldetails.php": return userDetail(f);
            case "Update-Profile.php": return updateProfile(f);
            case "Update-photo.php": return updatePhoto(f);
            case "GoogleLogin.php": return error("Google sign-in is not available");
            case "MyUpcomingMatch.php": return myMatches(f, UPCOMING);
            case "Upcoming-Matches.php": return upcomingMatches(f);
            case "Players.php": return players(f);
            case "Contest.php": return contests(f);
            case "PrizeBreakup.php": return prizeBreakup(f);
            case "User-Player.php": return saveTeam(f);
            case "Check-userteam.php": return checkUserTeam(f);
            case "MyContest.php": return myContests(f);
            case "My-Team.php": return myTeams(f);
            case "PlayerPoint.php": return playerPoint(f);
            case "Team-Preview.php": return teamPreview(f);
            case "contestpaymentrule.php": return paymentRule();
            case "JoinContest.php": return joinContest(f);
            case "ContestPayment.php": return contestPayment(f);
            case "match_score.php": return matchScore(f);
            case "MyLiveMatches.php": return myMatches(f, GameState.LIVE);
            case "CompleteMatch.php": return myMatches(f, COMPLETED);
            case "Leaderboard.php": return leaderboard(f);
            case "LeaderboardTeamPreview.php": return leaderboardTeamPreview(f);
            case "MyRefer.php": return myReferrals(f);
            case "Playersstats.php": return playerStats(f);
            case "AddWalletAmount.php": return "payment".equals(field(f, "flag")) ? addPayment(f) : addWallet(f);
            case "withdrawal.php": return withdraw(f);
            case "TransactionHistory.php": return transactions(f);
            case "Reminder.php": return matchReminder(f);
            case "Notification.php": return notifications(f);
            case "DeleteNotification.php": return deleteNotification(f);
            case "RemiderStatus.php": return reminderStatus(f);
            case "UserStatus.php": return userStatus(f);
            case "UserKycdetails.php": return kycDetails(f);
            case "AccountKyc.php": return saveKyc(f);
            case "CheckAccountkyc.php": return text(s.kyc.containsKey(idOf(s.userById(field(f, "user_id")))) ? "true" : "false");
            default: return error("Unknown endpoint " + endpoint);
        }
    }

    // ---- replies ----

    static Reply success(String msg, Object data) {
        return envelope("success", msg, data, null);
    }

    static Reply error(String msg) {
        return envelope("error", msg, new ArrayList<Object>(), null);
    }

    /** [{res, msg, extra..., data}]. */
    static Reply envelope(String res, String msg, Object data, Map<String, Object> extra) {
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("res", res);
        first.put("msg", msg);
        if (extra != null) {
            first.putAll(extra);
        }
        first.put("data", data);
        return new Reply(GSON.toJson(Collections.singletonList(first)), false);
    }

    static Reply text(String body) {
        return new Reply(body, true);
    }

    /** The usual data shape: an array holding one array of rows. */
    static List<Object> nested(List<?> rows) {
        return Collections.<Object>singletonList(rows);
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return row;
    }

    static Map<String, Object> extra(String... keysAndValues) {
        return new LinkedHashMap<String, Object>(row(keysAndValues));
    }

    static String field(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value.trim();
    }

    static String str(long n) {
        return String.valueOf(n);
    }

    private static int idOf(User u) {
        return u == null ? -1 : u.id;
    }

    /** A typed amount ("250", "90.0"), or null when it is not a finite non-negative number. */
    static Double amount(String text) {
        try {
            double d = Double.parseDouble(text.isEmpty() ? "0" : text);
            return Double.isNaN(d) || Double.isInfinite(d) || d < 0 ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- general ----

    private Reply slider() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String image : s.offers) {
            rows.add(row("image", image));
        }
        return rows.isEmpty() ? error("No offers") : success("Offers", nested(rows));
    }

    private Reply appUpdate() {
        return success("App is up to date", nested(Collections.singletonList(
                row("version_code", "1", "version_name", "1.0", "force_update", "false"))));
    }

    private Reply currentTime() {
        return success("Server time", Collections.singletonList(row("date2", GameState.dateTime(new Date()))));
    }

    private Reply paymentRule() {
        return success("Contest payment rule", Collections.singletonList(
                row("bonus_use", s.bonusUse, "maximum_money_use", s.maximumMoneyUse)));
    }

    // ---- sign-in and account ----

    private void sendOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        lastOtps.put(mobile, otp);
        pendingOtps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
    }

    private User userByMobile(String mobile) {
        for (User u : s.users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User userByEmail(String email) {
        for (User u : s.users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private static String statusProblem(User u) {
        if (u == null) {
            return "User not found";
        }
        if ("block".equals(u.status)) {
            return "Your account has been blocked";
        }
        if ("delete".equals(u.status)) {
            return "Your account has been deleted";
        }
        return null;
    }

    private User newUser(String mobile, String name, String email, String password) {
        User u = new User();
        u.id = s.nextUserId++;
        u.name = name;
        u.mobile = mobile;
        u.email = email;
        u.password = password;
        u.teamName = "Player" + u.id;
        u.referralCode = "MP11U" + u.id;
        u.usedReferralCode = "";
        u.status = "active";
        u.photo = "default_user.jpg";
        u.dateOfBirth = "";
        u.address = "";
        u.city = "";
        u.pincode = "";
        u.state = "";
        u.country = "India";
        u.gender = "";
        u.joined = new Date();
        s.users.put(u.id, u);
        return u;
    }

    /** USER (24 keys) + refer_bouns + total_earn_bonus. */
    private Map<String, String> userRow(User u) {
        return row("id", str(u.id), "name", u.name, "mobile", u.mobile, "email", u.email,
                "referral_code", u.referralCode, "team_name", u.teamName, "photo", u.photo,
                "dateofbirth", u.dateOfBirth, "address", u.address, "city", u.city, "pincode", u.pincode,
                "state", u.state, "country", u.country, "gender", u.gender, "wallet", str(u.wallet()),
                "total_invest", str(s.totalInvest(u)), "total_winnings", str(s.totalWinnings(u)),
                "matches_played", str(s.matchesPlayed(u)), "matches_win", str(s.matchesWon(u)),
                "use_referralcode", u.usedReferralCode, "date", GameState.date(u.joined), "password", u.password,
                "add_amount", str(u.addAmount), "win_amount", str(u.winAmount),
                "refer_bouns", str(u.referBonus), "total_earn_bonus", str(s.totalEarnBonus(u)));
    }

    private Reply login(Map<String, String> f) {
        String mobile = field(f, "mobile");
        if (!mobile.matches("[0-9]{10}")) {
            return error("Enter a valid 10-digit mobile number");
        }
        User u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile, "", "", "");
        }
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        sendOtp(mobile);
        return success("OTP sent to " + mobile, new ArrayList<Object>());
    }

    private Reply registerUser(Map<String, String> f) {
        String name = field(f, "name");
        String email = field(f, "email");
        String mobile = field(f, "mobile");
        String password = field(f, "password");
        String code = field(f, "referralcode");
        if (name.isEmpty()) {
            return error("Enter your name");
        }
        if (!mobile.matches("[0-9]{10}")) {
            return error("Enter a valid 10-digit mobile number");
        }
        if (password.isEmpty()) {
            return error("Enter a password");
        }
        if (userByMobile(mobile) != null) {
            return error("Mobile number already registered");
        }
        if (userByEmail(email) != null) {
            return error("Email already registered");
        }
        User referrer = null;
        if (!code.isEmpty()) {
            for (User u : s.users.values()) {
                if (code.equalsIgnoreCase(u.referralCode)) {
                    referrer = u;
                }
            }
            if (referrer == null) {
                return error("Invalid referral code");
            }
        }
        User u = newUser(mobile, name, email, password);
        if (referrer != null) {
            u.usedReferralCode = referrer.referralCode;
            referrer.referBonus += s.referralBonus;
            s.addTransaction(referrer, "Credit", s.referralBonus, "REF" + u.id, "Referral bonus from " + name, new Date());
            s.addNote(referrer, "Referral bonus", name + " joined with your code: " + RUPEE + s.referralBonus + " bonus added.", new Date());
        }
        sendOtp(mobile);
        return success("Registered, OTP sent to " + mobile, nested(Collections.singletonList(userRow(u))));
    }

    private Reply otpVerification(Map<String, String> f) {
        String mobile = field(f, "mobile");
        User u = userByMobile(mobile);
        if (u == null) {
            return error("Mobile number not registered");
        }
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        String expected = pendingOtps.get(mobile);
        if (expected == null || !expected.equals(field(f, "otp"))) {
            return error("Invalid OTP");
        }
        pendingOtps.remove(mobile);
        return success("OTP verified", Collections.singletonList(userRow(u)));
    }

    private Reply resendOtp(Map<String, String> f) {
        String mobile = field(f, "mobile");
        User u = userByMobile(mobile);
        if (u == null) {
            return error("Mobile number not registered");
        }
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        sendOtp(mobile);
        return success("OTP resent to " + mobile, new ArrayList<Object>());
    }

    private Reply forgetPassword(Map<String, String> f) {
        String mobile = field(f, "mobile");
        if (userByMobile(mobile) == null) {
            return error("Mobile number not registered");
        }
        sendOtp(mobile);
        return success("OTP sent to " + mobile, new ArrayList<Object>());
    }

    private Reply changePassword(Map<String, String> f) {
        User u = s.userByMobileOrEmail(field(f, "mobile"));
        if (u == null) {
            return error("User not found");
        }
        String newPassword = field(f, "npass");
        if (!u.password.equals(field(f, "opass"))) {
            return error("Old password is incorrect");
        }
        if (newPassword.isEmpty()) {
            return error("Enter a new password");
        }
        if (!newPassword.equals(field(f, "cpass"))) {
            return error("New password and confirm password do not match");
        }
        u.password = newPassword;
        return success("Password changed", new ArrayList<Object>());
    }

    private Reply resetPassword(Map<String, String> f) {
        User u = s.userByMobileOrEmail(field(f, "mobile"));
        if (u == null) {
            return error("User not found");
        }
        String password = field(f, "password");
        if (password.isEmpty()) {
            return error("Enter a password");
        }
        u.password = password;
        return success("Password updated", new ArrayList<Object>());
    }

    private Reply saveToken(Map<String, String> f) {
        User u = s.userByMobileOrEmail(field(f, "mobile"));
        if (u == null) {
            return error("User not found");
        }
        u.token = field(f, "token");
        return success("Token saved", new ArrayList<Object>());
    }

    private Reply userDetail(Map<String, String> f) {
        User u = s.userByMobileOrEmail(field(f, "mobile"));
        return u == null ? error("User not found") : success("User details", Collections.singletonList(userRow(u)));
    }

    private Reply updateProfile(Map<String, String> f) {
        User u = s.userByMobileOrEmail(field(f, "mobile"));
        if (u == null) {
            return error("User not found");
        }
        String name = field(f, "name");
        String email = field(f, "email");
        if (name.isEmpty()) {
            return error("Enter your name");
        }
        User other = userByEmail(email);
        if (other != null && other != u) {
            return error("Email already registered with another account");
        }
        u.name = name;
        u.email = email;
        u.dateOfBirth = field(f, "date_of_birth");
        u.address = field(f, "address");
        u.city = field(f, "city");
        u.pincode = field(f, "pin_code");
        u.state = field(f, "state");
        u.country = field(f, "country");
        u.gender = field(f, "gender");
        return success("Profile updated", nested(Collections.singletonList(userRow(u))));
    }

    private Reply updatePhoto(Map<String, String> f) {
        User u = s.userByMobileOrEmail(field(f, "mobile"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(field(f, "photo"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (u == null || image.length == 0) {
            return error("not update");
        }
        String name = "user" + u.id + "_" + System.currentTimeMillis() + ".jpg";
        s.photos.put(name, image);
        u.photo = name;
        return success("Photo updated", nested(Collections.singletonList(row("photo", name))));
    }

    private Reply userStatus(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        if (u == null || "delete".equals(u.status)) {
            return text("delete");
        }
        return text("block".equals(u.status) ? "block" : "success");
    }

    // ---- matches ----

    private boolean reminderOn(User u, Match m) {
        return u != null && s.reminders.contains(GameState.matchReminderKey(u.id, str(m.team1.id), str(m.team2.id)));
    }

    private boolean tournamentReminderOn(User u, Tournament t) {
        return u != null && s.reminders.contains(GameState.tournamentReminderKey(u.id, str(t.id)));
    }

    private static String playerIds(Match m, Side side) {
        StringBuilder ids = new StringBuilder();
        for (Player p : m.players) {
            if (p.side == side) {
                ids.append(ids.length() == 0 ? "" : ",").append(p.id);
            }
        }
        return ids.toString();
    }

    /** The keys every match row has; state-specific keys are added by the callers. */
    private Map<String, String> matchRow(Match m, User u) {
        return row("id", str(m.id), "match_name", m.name(), "tournament_id", str(m.tournament.id),
                "tournament_name", m.tournament.name, "team1_id", str(m.team1.id), "team2_id", str(m.team2.id),
                "team1_playerid", playerIds(m, m.team1), "team2_playerid", playerIds(m, m.team2),
                "matchdatetime", GameState.dateTime(m.start),
                "TournamentRemider", String.valueOf(tournamentReminderOn(u, m.tournament)),
                "TeamRemider", String.valueOf(reminderOn(u, m)),
                "team1_shortname", m.team1.shortName, "team2_shortname", m.team2.shortName,
                "team1_logo", m.team1.logo, "team2_logo", m.team2.logo, "date", GameState.date(m.start),
                "team1_fullname", m.team1.fullName, "team2_fullname", m.team2.fullName,
                "team1_color", m.team1.color, "team2_color", m.team2.color);
    }

    private Reply upcomingMatches(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Match m : s.matchesIn(UPCOMING)) {
            Contest mega = null;
            for (Contest c : s.contestsOf(m)) {
                if (mega == null && "Mega Contest".equalsIgnoreCase(c.type)) {
                    mega = c;
                }
            }
            Map<String, String> row = matchRow(m, u);
            row.put("status", UPCOMING);
            row.put("startmatch", GameState.format("dd MMM yyyy, hh:mm a", m.start));
            row.put("lineup", m.lineup);
            row.put("contest_type", mega == null ? "" : "Mega");
            row.put("total_prizepool", mega == null ? "0" : str(GameState.prizePool(mega)));
            row.put("have_contest", String.valueOf(!s.contestsOf(m).isEmpty()));
            rows.add(row);
        }
        return rows.isEmpty() ? error("No upcoming matches, stay tuned") : success("Upcoming matches", nested(rows));
    }

    /** MyUpcomingMatch.php, MyLiveMatches.php, CompleteMatch.php: matches in that state the user has a team in. */
    private Reply myMatches(Map<String, String> f, String state) {
        User u = s.userById(field(f, "user_id"));
        if (u == null) {
            return error("User not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Match m : s.matchesIn(state)) {
            int teams = s.teamsOf(u, m).size();
            if (teams == 0) {
                continue;
            }
            Map<String, String> row = matchRow(m, u);
            if (UPCOMING.equals(state)) {
                row.put("status", UPCOMING);
                row.put("startmatch", GameState.format("dd MMM yyyy, hh:mm a", m.start));
                row.put("lineup", m.lineup);
            } else {
                row.put("match_status", state);
                row.put("match_date", GameState.format("dd MMM yyyy", m.start));
                row.put("match_time", GameState.format("hh:mm a", m.start));
            }
            row.put("numberofcontest", str(s.joinedContests(u, m).size()));
            row.put("numberofteam", str(teams));
            rows.add(row);
        }
        return rows.isEmpty() ? error("You have no " + state + " matches") : success("My " + state + " matches", nested(rows));
    }

    private Reply matchScore(Map<String, String> f) {
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (m == null) {
            return error("Match not found");
        }
        Map<String, String> row = UPCOMING.equals(s.stateOf(m))
                ? row("result", "Match yet to begin", "team1_secore", "", "team2_score", "")
                : row("result", m.result, "team1_secore", m.team1Score, "team2_score", m.team2Score);
        return success("Score", nested(Collections.singletonList(row)));
    }

    private Reply matchReminder(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (u == null || m == null) {
            return error(u == null ? "User not found" : "Match not found");
        }
        String key = GameState.matchReminderKey(u.id, str(m.team1.id), str(m.team2.id));
        boolean on = setReminder(key, field(f, "status"));
        return success("Reminder " + (on ? "On" : "Off"), nested(Collections.singletonList(row("status", String.valueOf(on)))));
    }

    /** Sets the reminder to status "true"/"false", or toggles it for any other value; returns whether it is on. */
    private boolean setReminder(String key, String status) {
        boolean on = "true".equalsIgnoreCase(status) || (!"false".equalsIgnoreCase(status) && !s.reminders.contains(key));
        if (on) {
            s.reminders.add(key);
        } else {
            s.reminders.remove(key);
        }
        return on;
    }

    private Reply reminderStatus(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        if (u == null) {
            return error("User not found");
        }
        String key;
        if ("Tournament".equalsIgnoreCase(field(f, "remider_type"))) {
            Tournament t = GameState.byId(s.tournaments, field(f, "match_id"));
            if (t == null) {
                return error("Tournament not found");
            }
            key = GameState.tournamentReminderKey(u.id, str(t.id));
        } else {
            Side one = GameState.byId(s.sides, field(f, "teamid1"));
            Side two = GameState.byId(s.sides, field(f, "teamid2"));
            if (one == null || two == null) {
                return error("Teams not found");
            }
            key = GameState.matchReminderKey(u.id, str(one.id), str(two.id));
        }
        boolean on = setReminder(key, field(f, "status"));
        return success("Reminder " + (on ? "On" : "Off"), Collections.singletonList(row("status", String.valueOf(on))));
    }

    // ---- players and teams ----

    private Map<String, String> playerRow(Match m, Player p) {
        double[] selected = s.selectedBy(m, p);
        return row("id", str(p.id), "name", p.name, "type_player", p.role, "credit _score", p.credit,
                "point", str(s.playerPoints(m, p)), "Photo", p.photo,
                "select_by_points", GameState.percent(selected[0]),
                "select_by_voicecaptain", GameState.percent(selected[2]),
                "select_by_captain", GameState.percent(selected[1]));
    }

    private Reply players(Map<String, String> f) {
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (m == null) {
            return error("Match not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Player p : m.players) {
            Map<String, String> row = playerRow(m, p);
            row.put("team_name", p.side.shortName);
            row.put("team_id", str(p.side.id));
            row.put("lineup", m.lineup);
            row.put("lastplaying_status", String.valueOf(s.playedLastMatch(m, p.side)));
            rows.add(row);
        }
        return success("Players", nested(rows));
    }

    /** TEAM-PLAYER rows of a saved team. */
    private List<Map<String, String>> teamPlayerRows(Team t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Player p : t.players) {
            Map<String, String> row = playerRow(t.match, p);
            row.put("team_shortname", p.side.shortName);
            row.put("captain", p == t.captain ? "Yes" : "No");
            row.put("vicecaptain", p == t.viceCaptain ? "Yes" : "No");
            rows.add(row);
        }
        return rows;
    }

    private Reply saveTeam(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        String teamName = field(f, "team_name");
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        if (m == null) {
            return error("Match not found");
        }
        if (!UPCOMING.equals(s.stateOf(m))) {
            return error("Match has already started");
        }
        if (teamName.isEmpty()) {
            return error("Team name missing");
        }
        List<Player> picked = new ArrayList<>();
        for (String id : field(f, "player_id").split(",")) {
            Player p = s.playerOf(m, id);
            if (p == null) {
                return error("Player " + id.trim() + " is not in this match");
            }
            picked.add(p);
        }
        Player captain = s.playerOf(m, field(f, "captain_id"));
        Player viceCaptain = s.playerOf(m, field(f, "vice_captain_id"));
        problem = GameState.checkLineup(m, picked, captain, viceCaptain);
        if (problem != null) {
            return error(problem);
        }
        Team team = null;
        for (Team t : s.teamsOf(u, m)) {
            if (t.name.equals(teamName)) {
                team = t;
            }
        }
        boolean isNew = team == null;
        if (isNew) {
            team = new Team();
            team.id = s.nextTeamId++;
            team.user = u;
            team.match = m;
            team.name = teamName;
            s.teams.put(team.id, team);
        }
        team.players = picked;
        team.captain = captain;
        team.viceCaptain = viceCaptain;
        return success(isNew ? "Team saved" : "Team updated",
                nested(Collections.singletonList(row("team_id", str(team.id), "team_name", team.name))));
    }

    private Reply checkUserTeam(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        int count = u == null || m == null ? 0 : s.teamsOf(u, m).size();
        return text(count == 0 ? "false" : str(count));
    }

    private Reply myTeams(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (u == null || m == null) {
            return error(u == null ? "User not found" : "Match not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Team t : s.teamsOf(u, m)) {
            int side1 = 0, wk = 0, bat = 0, ar = 0, bowl = 0;
            for (Player p : t.players) {
                side1 += p.side == m.team1 ? 1 : 0;
                wk += "Wicket Keeper".equalsIgnoreCase(p.role) ? 1 : 0;
                bat += "Batsman".equalsIgnoreCase(p.role) ? 1 : 0;
                ar += "All Rounder".equalsIgnoreCase(p.role) ? 1 : 0;
                bowl += "Bowler".equalsIgnoreCase(p.role) ? 1 : 0;
            }
            rows.add(row("team_id", str(t.id), "user_teamname", t.name,
                    "team1_shortname", m.team1.shortName, "team2_shortname", m.team2.shortName,
                    "team1_playerno1", str(side1), "team2_playerno2", str(t.players.size() - side1),
                    "captain_name", t.captain.name, "vicecaptain_name", t.viceCaptain.name,
                    "captain_photo", t.captain.photo, "vicecaptain_photo", t.viceCaptain.photo,
                    "wkcount", str(wk), "batcount", str(bat), "arcount", str(ar), "bowlcount", str(bowl),
                    "team1_logo", m.team1.logo, "team2_logo", m.team2.logo,
                    "total_point", GameState.number(s.teamPoints(t))));
        }
        return rows.isEmpty() ? error("You have not created a team yet") : success("My teams", nested(rows));
    }

    private Reply teamPreview(Map<String, String> f) {
        Team t = GameState.byId(s.teams, field(f, "team_id"));
        if (t == null) {
            return envelope("error", "Team not found", new ArrayList<Object>(), extra("total_point", "0"));
        }
        return envelope("success", "Team preview", nested(teamPlayerRows(t)),
                extra("total_point", GameState.number(s.teamPoints(t))));
    }

    private Reply leaderboardTeamPreview(Map<String, String> f) {
        Team t = GameState.byId(s.teams, field(f, "team_id"));
        if (t == null) {
            return envelope("error", "Team not found", new ArrayList<Object>(),
                    extra("matchstatus", "", "totalpoints", "0", "team_name", ""));
        }
        return envelope("success", "Team preview", nested(teamPlayerRows(t)), extra("matchstatus", s.stateOf(t.match),
                "totalpoints", GameState.number(s.teamPoints(t)), "team_name", t.name));
    }

    private Reply playerPoint(Map<String, String> f) {
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        Player p = m == null ? null : s.playerOf(m, field(f, "player_id"));
        if (p == null) {
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("playerdetilas", row("Photo", "", "name", "", "credit _score", "", "point", "", "type_player", ""));
            return envelope("error", m == null ? "Match not found" : "Player not found", new ArrayList<Object>(), details);
        }
        Map<String, Integer> counts = m.stats.get(p.id);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Rule r : s.pointSystem) {
            int count = counts == null ? 0 : GameState.statCount(counts, r.stat);
            rows.add(row("tittle", r.title, "point_type", str(count), "point", str((long) count * r.per)));
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("playerdetilas", row("Photo", p.photo, "name", p.name, "credit _score", p.credit,
                "point", str(s.playerPoints(m, p)), "type_player", p.role));
        return envelope("success", "Player points", nested(rows), details);
    }

    private Reply playerStats(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (u == null || m == null) {
            return error(u == null ? "User not found" : "Match not found");
        }
        List<Team> mine = new ArrayList<>();
        if (field(f, "contest_id").isEmpty()) {
            mine.addAll(s.teamsOf(u, m));
        } else {
            Contest c = GameState.byId(s.contests, field(f, "contest_id"));
            if (c == null || c.match != m) {
                return error("Contest not found");
            }
            for (Entry e : s.entriesOf(u, c)) {
                mine.add(e.team);
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Player p : m.players) {
            boolean inMyTeam = false;
            for (Team t : mine) {
                inMyTeam |= t.players.contains(p);
            }
            double[] selected = s.selectedBy(m, p);
            rows.add(row("id", str(p.id), "team_id", str(p.side.id), "name", p.name, "type_player", p.role,
                    "playerinmatch", String.valueOf(inMyTeam), "total_point_in_player", str(s.playerPoints(m, p)),
                    "Photo", p.photo, "team_name", p.side.shortName,
                    "select_by_points", GameState.percent(selected[0]),
                    "select_by_voicecaptain", GameState.percent(selected[2]),
                    "select_by_captain", GameState.percent(selected[1])));
        }
        return success("Player stats", nested(rows));
    }

    // ---- contests ----

    private Map<String, String> contestRow(Contest c) {
        return row("id", str(c.id), "match_id", str(c.match.id), "contest_type", c.type,
                "total_prizepool", str(GameState.prizePool(c)), "contest_size", str(c.size),
                "contestleft", str(s.spotsLeft(c)), "entry_fee", str(c.entryFee), "team_limit", str(c.teamLimit),
                "first_rankamount", str(GameState.firstPrize(c)), "prizebreakuppresent", str(GameState.winnersPercent(c)),
                "cancel_status", "false");
    }

    private Reply contests(Map<String, String> f) {
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (m == null) {
            return error("Match not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Contest c : s.contestsOf(m)) {
            rows.add(contestRow(c));
        }
        return rows.isEmpty() ? error("No contests for this match yet") : success("Contests", nested(rows));
    }

    private Reply prizeBreakup(Map<String, String> f) {
        Contest c = GameState.byId(s.contests, field(f, "contest_id"));
        if (c == null) {
            return error("Contest not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Prize p : c.prizes) {
            rows.add(row("rank_from", str(p.from), "rank_to", str(p.to), "amount", str(p.amount),
                    "rank", p.from == p.to ? "#" + p.from : "#" + p.from + " - " + p.to));
        }
        return rows.isEmpty() ? error("This contest has no prizes") : success("Prize breakup", nested(rows));
    }

    /** CONTEST keys plus the completed-contest keys (best-ranked team of the user, and the user's winnings). */
    private Reply myContests(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Match m = GameState.byId(s.matches, field(f, "match_id"));
        if (u == null || m == null) {
            return error(u == null ? "User not found" : "Match not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Contest c : s.joinedContests(u, m)) {
            List<Entry> ranked = s.ranking(c);
            int best = -1;
            int teams = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).team.user == u) {
                    best = best < 0 ? i : best;
                    teams++;
                }
            }
            Entry top = ranked.get(best);
            Map<String, String> row = contestRow(c);
            row.put("rank", str(best + 1));
            row.put("team_name", top.team.name);
            row.put("total_point", GameState.number(s.teamPoints(top.team)));
            row.put("win_prize", str(s.winningsIn(u, c)));
            row.put("joined_teams", str(teams));
            rows.add(row);
        }
        return rows.isEmpty() ? error("You have not joined a contest yet") : success("My contests", nested(rows));
    }

    private Reply leaderboard(Map<String, String> f) {
        Contest c = GameState.byId(s.contests, field(f, "contest_id"));
        if (c == null) {
            return error("Contest not found");
        }
        List<Entry> ranked = s.ranking(c);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            Team t = ranked.get(i).team;
            rows.add(row("id", str(t.id), "team_name", t.name, "photo", t.user.photo, "user_id", str(t.user.id),
                    "rank", str(i + 1), "point", GameState.number(s.teamPoints(t)),
                    "win_prize", str(s.winnings(ranked.get(i), i + 1))));
        }
        return rows.isEmpty() ? error("No teams have joined this contest yet") : success("Leaderboard", nested(rows));
    }

    /** Null when the user may join the contest with the team, else why not. */
    private String joinProblem(User u, Contest c, Team t, String matchId) {
        String problem = statusProblem(u);
        if (problem != null) {
            return problem;
        }
        if (c == null) {
            return "Contest not found";
        }
        if (!matchId.isEmpty() && !matchId.equals(str(c.match.id))) {
            return "This contest is not of that match";
        }
        if (!UPCOMING.equals(s.stateOf(c.match))) {
            return "Match has already started";
        }
        if (t == null || t.user != u) {
            return "Team not found";
        }
        if (t.match != c.match) {
            return "This team is not of the contest's match";
        }
        List<Entry> mine = s.entriesOf(u, c);
        for (Entry e : mine) {
            if (e.team == t) {
                return "You have already joined this contest with this team";
            }
        }
        if (s.spotsLeft(c) == 0) {
            return "Contest is full";
        }
        if (mine.size() >= c.teamLimit) {
            return "You can join this contest with at most " + c.teamLimit + (c.teamLimit == 1 ? " team" : " teams");
        }
        return null;
    }

    private Reply joinContest(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Contest c = GameState.byId(s.contests, field(f, "contest_id"));
        Team t = GameState.byId(s.teams, field(f, "team_id"));
        String problem = joinProblem(u, c, t, field(f, "match_id"));
        if (problem != null) {
            return error(problem);
        }
        return success("Confirm your payment to join", nested(Collections.singletonList(row("contest_id", str(c.id),
                "team_id", str(t.id), "entry_fee", str(c.entryFee), "txt_id", field(f, "txt_id")))));
    }

    /** Records the join and takes the entry fee as split by the app: refer_bouns (bonus), win_amount, add_amount. */
    private Reply contestPayment(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Contest c = GameState.byId(s.contests, field(f, "contest_id"));
        Team t = GameState.byId(s.teams, field(f, "team_id"));
        String problem = joinProblem(u, c, t, field(f, "match_id"));
        if (problem != null) {
            return error(problem);
        }
        Double addGiven = amount(field(f, "add_amount"));
        Double winGiven = amount(field(f, "win_amount"));
        Double bonusGiven = amount(field(f, "refer_bouns"));
        if (addGiven == null || winGiven == null || bonusGiven == null) {
            return error("Invalid payment amounts");
        }
        long bonus = Math.round(bonusGiven);
        long win = Math.round(winGiven);
        long add = c.entryFee - bonus - win;
        if (add < 0 || Math.abs(addGiven - add) > 1.0) {
            return error("The payment does not add up to the entry fee of " + RUPEE + c.entryFee);
        }
        double bonusLimit = Math.min(c.entryFee * Double.parseDouble(s.bonusUse) / 100.0, Double.parseDouble(s.maximumMoneyUse));
        if (bonus > Math.ceil(bonusLimit)) {
            return error("Cash bonus can pay at most " + RUPEE + GameState.number(bonusLimit) + " of this entry");
        }
        if (bonus > u.referBonus || win > u.winAmount || add > u.addAmount) {
            return error("Insufficient balance, please add cash");
        }
        u.referBonus -= bonus;
        u.winAmount -= win;
        u.addAmount -= add;
        Entry entry = new Entry();
        entry.contest = c;
        entry.team = t;
        s.entries.add(entry);
        String txtId = field(f, "txt_id").isEmpty() ? "MP11" + u.id + System.currentTimeMillis() : field(f, "txt_id");
        if (c.entryFee > 0) {
            s.addTransaction(u, "Debit", c.entryFee, txtId, "Joined " + c.type + " (" + c.match.name() + ")", new Date());
        }
        s.addNote(u, "Contest joined", "You joined the " + c.type + " of " + c.match.name() + " with " + t.name + ".", new Date());
        return success("Contest joined successfully", new ArrayList<Object>());
    }

    // ---- wallet ----

    private Reply addWallet(Map<String, String> f) {
        if (!"add".equals(field(f, "flag"))) {
            return error("Unknown flag");
        }
        User u = s.userById(field(f, "user_id"));
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        Double amount = amount(field(f, "amount"));
        String txtId = field(f, "txt_id");
        if (amount == null || Math.round(amount) < 1 || amount > 100000) {
            return error("Enter an amount between " + RUPEE + "1 and " + RUPEE + "100000");
        }
        if (txtId.isEmpty()) {
            return error("Transaction id missing");
        }
        if (s.orders.containsKey(txtId)) {
            return error("Duplicate transaction id");
        }
        Order order = new Order();
        order.user = u;
        order.txtId = txtId;
        order.amount = Math.round(amount);
        s.orders.put(txtId, order);
        return success("Order created, complete the payment", nested(Collections.singletonList(
                row("txt_id", txtId, "amount", str(order.amount), "status", "pending"))));
    }

    /** Billing: completes the order only when payments are set paid by code (tests); otherwise unpaid. */
    private Reply addPayment(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        Order order = s.orders.get(field(f, "txt_id"));
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        if (order == null || order.user != u) {
            return error("Order not found");
        }
        if (order.paid) {
            return error("This order is already paid");
        }
        if (!paymentsPaid) {
            return error("Payment not received");
        }
        order.paid = true;
        u.addAmount += order.amount;
        s.addTransaction(u, "Credit", order.amount, order.txtId, "Added to wallet", new Date());
        return success(RUPEE + order.amount + " added to your wallet", nested(Collections.singletonList(
                row("txt_id", order.txtId, "amount", str(order.amount), "status", "success",
                        "add_amount", str(u.addAmount), "wallet", str(u.wallet())))));
    }

    private Reply withdraw(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        Double typed = amount(field(f, "amount"));
        if (typed == null || field(f, "amount").isEmpty()) {
            return error("Enter a valid amount");
        }
        if (typed < 200) {
            return error("Minimum withdrawal amount is " + RUPEE + "200");
        }
        if (typed > 200000) {
            return error("Maximum withdrawal amount is " + RUPEE + "200000");
        }
        if (typed != Math.floor(typed)) {
            return error("Enter the amount in whole rupees");
        }
        Kyc k = s.kyc.get(u.id);
        if (k == null) {
            return error("Add your bank details first");
        }
        long amount = typed.longValue();
        if (amount > u.winAmount) {
            return error("You can withdraw up to your winnings of " + RUPEE + u.winAmount);
        }
        String txtId = field(f, "txt_id").isEmpty() ? "WD" + u.id + System.currentTimeMillis() : field(f, "txt_id");
        for (Txn t : s.transactions) {
            if (t.txtId.equals(txtId)) {
                return error("Duplicate transaction id");
            }
        }
        u.winAmount -= amount;
        String account = k.accountNo.length() > 4 ? k.accountNo.substring(k.accountNo.length() - 4) : k.accountNo;
        s.addTransaction(u, "Debit", amount, txtId, "Withdrawal to " + k.bankName + " account ending " + account, new Date());
        return success("Withdrawal request of " + RUPEE + amount + " submitted", nested(Collections.singletonList(
                row("txt_id", txtId, "amount", str(amount), "status", "pending", "win_amount", str(u.winAmount)))));
    }

    private Reply transactions(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        if (u == null) {
            return error("User not found");
        }
        List<Txn> mine = new ArrayList<>();
        for (Txn t : s.transactions) {
            if (t.user == u) {
                mine.add(t);
            }
        }
        Collections.sort(mine, (a, b) -> b.date.compareTo(a.date));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Txn t : mine) {
            rows.add(row("type", t.type, "txt_amt", str(t.amount), "date", GameState.dateTime(t.date),
                    "txt_id", t.txtId, "reason", t.reason));
        }
        return rows.isEmpty() ? error("No transactions yet") : success("Transactions", nested(rows));
    }

    // ---- bank details ----

    private Reply kycDetails(Map<String, String> f) {
        Kyc k = s.kyc.get(idOf(s.userById(field(f, "user_id"))));
        if (k == null) {
            return error("Bank details not added");
        }
        return success("Bank details", Collections.singletonList(row("acount_holder_name", k.holder,
                "acount_no", k.accountNo, "ifsc", k.ifsc, "bank_branch", k.branch, "bank_name", k.bankName,
                "aadhar_number", k.aadhar, "pan_card_number", k.pan, "upi_id", k.upi)));
    }

    private Reply saveKyc(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        String problem = statusProblem(u);
        if (problem != null) {
            return error(problem);
        }
        Kyc k = new Kyc();
        k.holder = field(f, "acount_holder_name");
        k.accountNo = field(f, "account_no");
        k.ifsc = field(f, "ifsc").toUpperCase();
        k.bankName = field(f, "bank_name");
        k.aadhar = field(f, "aadhar_no");
        k.pan = field(f, "pan_no").toUpperCase();
        k.upi = field(f, "upi");
        k.branch = field(f, "bank_branch");
        if (k.holder.isEmpty() || k.accountNo.isEmpty() || k.bankName.isEmpty() || k.branch.isEmpty()) {
            return error("Fill in the account holder, account number, bank and branch");
        }
        if (k.ifsc.length() != 11) {
            return error("Enter a valid IFSC code");
        }
        if (k.aadhar.length() != 12) {
            return error("Enter a valid Aadhaar number");
        }
        if (k.pan.length() != 10) {
            return error("Enter a valid PAN number");
        }
        boolean existed = s.kyc.containsKey(u.id);
        s.kyc.put(u.id, k);
        return success(existed ? "Bank details updated" : "Bank details saved", new ArrayList<Object>());
    }

    // ---- referrals and notifications ----

    private Reply myReferrals(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        if (u == null) {
            return error("User not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (User friend : s.referredBy(u)) {
            rows.add(row("photo", friend.photo, "name", friend.name, "date", GameState.date(friend.joined),
                    "bonus", str(s.referralBonus)));
        }
        return rows.isEmpty() ? error("No friends have joined with your code yet") : success("My referrals", nested(rows));
    }

    private Reply notifications(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        if (u == null) {
            return error("User not found");
        }
        List<Note> mine = new ArrayList<>();
        for (Note n : s.notes) {
            if (n.user == u) {
                mine.add(n);
            }
        }
        Collections.sort(mine, (a, b) -> b.date.compareTo(a.date));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Note n : mine) {
            rows.add(row("id", str(n.id), "title", n.title, "description", n.description, "date", GameState.dateTime(n.date)));
        }
        return rows.isEmpty() ? error("No notifications") : success("Notifications", nested(rows));
    }

    private Reply deleteNotification(Map<String, String> f) {
        User u = s.userById(field(f, "user_id"));
        String id = field(f, "notification_id");
        for (Iterator<Note> it = s.notes.iterator(); it.hasNext(); ) {
            Note n = it.next();
            if (n.user == u && str(n.id).equals(id)) {
                it.remove();
                return success("Notification deleted", new ArrayList<Object>());
            }
        }
        return error("Notification not found");
    }
}

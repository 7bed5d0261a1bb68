/*
 * Stores every value given to the constructor in the field of the same name and offers read-only
 * access through getters. There are no setters, so the values stay as built. Every value, dates,
 * counts and flags included, is a String, so callers parse what they need.
 */
package digi.coders.myplaying11.model;

/**
 * One match as the seven match loaders build it from 26 strings. Slot 10 (match_date) is the countdown
 * target, slot 11 (matchDate) the date shown; slots 12 to 14 and 19, 20 and 24 hold what the loader puts there.
 */
public class MatchesModel {

    /**
     * Declared in the same order as the constructor parameters, which the loaders must follow
     * argument by argument.
     */
    private String id, match_name, tournament_id, tournament_name, team1_id, team2_id, team1_playerid, team2_playerid, status, match_date, matchDate, tournamentRemider, teamRemider, match_time, team1_name, team2_name, team1_logo, team2_logo, type, pool, date, team1_fullname, team2_fullname, have_contest, team1_color, team2_color;

    /**
     * All parameters are Strings, so two swapped arguments still compile and only show up as wrong
     * values on screen; keep each loader's argument list in this order.
     */
    public MatchesModel(String id, String match_name, String tournament_id, String tournament_name, String team1_id, String team2_id, String team1_playerid, String team2_playerid, String status, String match_date, String matchDate, String tournamentRemider, String teamRemider, String match_time, String team1_name, String team2_name, String team1_logo, String team2_logo, String type, String pool, String date, String team1_fullname, String team2_fullname, String have_contest, String team1_color, String team2_color) {
        this.id = id;
        this.match_name = match_name;
        this.tournament_id = tournament_id;
        this.tournament_name = tournament_name;
        this.team1_id = team1_id;
        this.team2_id = team2_id;
        this.team1_playerid = team1_playerid;
        this.team2_playerid = team2_playerid;
        this.status = status;
        this.match_date = match_date;
        this.matchDate = matchDate;
        this.tournamentRemider = tournamentRemider;
        this.teamRemider = teamRemider;
        this.match_time = match_time;
        this.team1_name = team1_name;
        this.team2_name = team2_name;
        this.team1_logo = team1_logo;
        this.team2_logo = team2_logo;
        this.type = type;
        this.pool = pool;
        this.date = date;
        this.team1_fullname = team1_fullname;
        this.team2_fullname = team2_fullname;
        this.have_contest = have_contest;
        this.team1_color = team1_color;
        this.team2_color = team2_color;
    }

    public String getId() {
        return id;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public String getTeam1_id() {
        return team1_id;
    }

    public String getTeam2_id() {
        return team2_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns match_date; getmatchDate below differs only in case and underscore but returns the
     * other field, matchDate.
     */
    public String getMatch_date() {
        return match_date;
    }

    public String getmatchDate() {
        return matchDate;
    }

    public String getTournamentRemider() {
        return tournamentRemider;
    }

    public String getTeamRemider() {
        return teamRemider;
    }

    /**
     * match_time is a separate field from both date fields; the constructor stores it untouched,
     * so combining it with a date is left to callers.
     */
    public String getMatch_time() {
        return match_time;
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public String getTeam1_logo() {
        return team1_logo;
    }

    public String getTeam2_logo() {
        return team2_logo;
    }

    public String getType() {
        return type;
    }

    public String getPool() {
        return pool;
    }

    public String getTeam1_fullname() {
        return team1_fullname;
    }

    public String getTeam2_fullname() {
        return team2_fullname;
    }

    /**
     * have_contest is kept as a String like every other value, so a caller testing it compares
     * text rather than a boolean.
     */
    public String getHave_contest() {
        return have_contest;
    }

    /**
     * Colours are stored as given; any parsing into a colour value happens where they are used.
     */
    public String getTeam1_color() {
        return team1_color;
    }

    public String getTeam2_color() {
        return team2_color;
    }
}

/*
 * Carries the data for one user team as sixteen String fields: identifiers, the two sides' names,
 * counts and logos, the captain and vice-captain names and photos, and the wk, bat, ar and bowl
 * counts. The constructor fills every field at once. After that, each value is read or overwritten
 * independently through its getter and setter, with no check that the values agree with one
 * another. Because counts are stored as text, summing team1_count and team2_count, or the four
 * role counts, needs parsing by the caller.
 */
package digi.coders.myplaying11.model;

public class MyTeamModel {

    /**
     * Fields are declared in the same order the constructor takes them, which is the easiest way
     * to check a call site. None are final, so any holder of the object can change them.
     */
    private String team_id, user_team, team1_name, team2_name, team1_count, team2_count, captain_name, vice_captain_name, captain_photo, vice_captain_photo, wk_count, bat_count, ar_count, bowl_count, team1_logo, team2_logo;

    /**
     * There are sixteen String parameters and no defaults, so a call must supply all of them. Two
     * swapped neighbours, such as captain_name and vice_captain_name, compile without error and
     * show up only as wrong data.
     */
    public MyTeamModel(String team_id, String user_team, String team1_name, String team2_name, String team1_count, String team2_count, String captain_name, String vice_captain_name, String captain_photo, String vice_captain_photo, String wk_count, String bat_count, String ar_count, String bowl_count, String team1_logo, String team2_logo) {
        this.team_id = team_id;
        this.user_team = user_team;
        this.team1_name = team1_name;
        this.team2_name = team2_name;
        this.team1_count = team1_count;
        this.team2_count = team2_count;
        this.captain_name = captain_name;
        this.vice_captain_name = vice_captain_name;
        this.captain_photo = captain_photo;
        this.vice_captain_photo = vice_captain_photo;
        this.wk_count = wk_count;
        this.bat_count = bat_count;
        this.ar_count = ar_count;
        this.bowl_count = bowl_count;
        this.team1_logo = team1_logo;
        this.team2_logo = team2_logo;
    }

    /**
     * Getters return the stored reference as is, including null, and setters replace it without
     * validation. A value set after construction is what every later getter call sees.
     */
    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getUser_team() {
        return user_team;
    }

    public void setUser_team(String user_team) {
        this.user_team = user_team;
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public void setTeam1_name(String team1_name) {
        this.team1_name = team1_name;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public void setTeam2_name(String team2_name) {
        this.team2_name = team2_name;
    }

    public String getTeam1_count() {
        return team1_count;
    }

    public void setTeam1_count(String team1_count) {
        this.team1_count = team1_count;
    }

    public String getTeam2_count() {
        return team2_count;
    }

    public void setTeam2_count(String team2_count) {
        this.team2_count = team2_count;
    }

    public String getCaptain_name() {
        return captain_name;
    }

    public void setCaptain_name(String captain_name) {
        this.captain_name = captain_name;
    }

    public String getVice_captain_name() {
        return vice_captain_name;
    }

    public void setVice_captain_name(String vice_captain_name) {
        this.vice_captain_name = vice_captain_name;
    }

    public String getCaptain_photo() {
        return captain_photo;
    }

    public void setCaptain_photo(String captain_photo) {
        this.captain_photo = captain_photo;
    }

    public String getVice_captain_photo() {
        return vice_captain_photo;
    }

    public void setVice_captain_photo(String vice_captain_photo) {
        this.vice_captain_photo = vice_captain_photo;
    }

    public String getWk_count() {
        return wk_count;
    }

    public void setWk_count(String wk_count) {
        this.wk_count = wk_count;
    }

    public String getBat_count() {
        return bat_count;
    }

    public void setBat_count(String bat_count) {
        this.bat_count = bat_count;
    }

    public String getAr_count() {
        return ar_count;
    }

    public void setAr_count(String ar_count) {
        this.ar_count = ar_count;
    }

    public String getBowl_count() {
        return bowl_count;
    }

    public void setBowl_count(String bowl_count) {
        this.bowl_count = bowl_count;
    }

    public String getTeam1_logo() {
        return team1_logo;
    }

    public void setTeam1_logo(String team1_logo) {
        this.team1_logo = team1_logo;
    }

    public String getTeam2_logo() {
        return team2_logo;
    }

    public void setTeam2_logo(String team2_logo) {
        this.team2_logo = team2_logo;
    }
}

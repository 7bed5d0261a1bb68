/*
 * Represents one player as twelve String fields, filled by a single constructor and then read or
 * changed through getters and setters. Values such as credit_score and point are kept as text, so
 * comparing or adding them requires parsing where they are used. The accessors for the last four
 * constructor arguments appear first in the class, but they map to the same fields as the rest.
 */
package digi.coders.myplaying11.model;

public class PlayerModel {

    private String id, name, type_player, credit_score, point, photo, team_name, lineup, lastplaying_status, select_by_points, select_by_voicecaptain, select_by_captain;

    /**
     * The arguments are positional Strings. lastplaying_status is the ninth, after lineup, and the
     * three select_by values follow it in the order points, voicecaptain, captain.
     */
    public PlayerModel(String id, String name, String type_player, String credit_score, String point, String photo, String team_name, String lineup,String lastplaying_status, String select_by_points, String select_by_voicecaptain, String select_by_captain) {
        this.id = id;
        this.name = name;
        this.type_player = type_player;
        this.credit_score = credit_score;
        this.point = point;
        this.photo = photo;
        this.team_name = team_name;
        this.lineup = lineup;
        this.lastplaying_status = lastplaying_status;
        this.select_by_points = select_by_points;
        this.select_by_voicecaptain = select_by_voicecaptain;
        this.select_by_captain = select_by_captain;
    }

    public String getLastplaying_status() {
        return lastplaying_status;
    }

    public void setLastplaying_status(String lastplaying_status) {
        this.lastplaying_status = lastplaying_status;
    }

    /**
     * The select_by accessors use a lowercase letter after get and set, unlike the other
     * accessors, so callers must use these exact names.
     */
    public String getselect_by_points() {
        return select_by_points;
    }

    public void setselect_by_points(String select_by_points) {
        this.select_by_points = select_by_points;
    }

    public String getselect_by_voicecaptain() {
        return select_by_voicecaptain;
    }

    public void setselect_by_voicecaptain(String select_by_voicecaptain) {
        this.select_by_voicecaptain = select_by_voicecaptain;
    }

    public String getselect_by_captain() {
        return select_by_captain;
    }

    /**
     * The setter for select_by_captain carries a trailing s, setselect_by_captains, while its
     * getter is getselect_by_captain. Both read or write the same field.
     */
    public void setselect_by_captains(String select_by_captain) {
        this.select_by_captain = select_by_captain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_player() {
        return type_player;
    }

    public void setType_player(String type_player) {
        this.type_player = type_player;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getLineup() {
        return lineup;
    }

    public void setLineup(String lineup) {
        this.lineup = lineup;
    }
}

/*
 * Holds one contest record as eleven mutable String values. The constructor sets them all
 * together, and afterwards each is read or replaced on its own through its paired getter and
 * setter. No value is parsed, checked or derived, so figures such as pool, size, left and entry
 * stay text, and a caller doing arithmetic must parse them itself.
 */
package digi.coders.myplaying11.model;

public class ContestModel {

    /**
     * Every field is a String and may be null, and nothing here rejects null or empty text.
     */
    private String id, match_id, type, pool, size, left, entry, teams, first, wins, cancel;

    /**
     * The arguments are positional and all of type String, so passing id and match_id in swapped
     * order still compiles. The order here must match each caller.
     */
    public ContestModel(String id, String match_id, String type, String pool, String size, String left, String entry, String teams, String first, String wins, String cancel) {
        this.id = id;
        this.match_id = match_id;
        this.type = type;
        this.pool = pool;
        this.size = size;
        this.left = left;
        this.entry = entry;
        this.teams = teams;
        this.first = first;
        this.wins = wins;
        this.cancel = cancel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}

/*
 * Keeps four strings exactly as passed to the constructor, with a getter each and no setters; the
 * caller building it decides what each slot means.
 */
package digi.coders.myplaying11.model;

/**
 * A notification, a referral or a prize tier: four strings.
 */
public class NotiModel {

    private String id, title, description, date;

    public NotiModel(String id, String title, String description, String date) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}

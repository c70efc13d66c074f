package unnamed;

/**
 * A message of the message center, as the push payload carries it: a title, a short text, the
 * page of its full content, an optional link, and whether the user has read it.
 */
public class Message2 {

    public int id;
    public String title = "";
    public String content = "";
    public String contentUrl = "";
    public String link = "";
    public long time;
    public boolean read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

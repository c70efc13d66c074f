package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The feedback post, a chat-webhook message: a markdown text with one attachment holding the
 * problems, the user's e-mail with a link to write to it, and the footer. toString gives its JSON.
 */
public class EmailRequest {

    public String text;
    @SerializedName("mrkdwn")
    public boolean markdown;
    public List<EmailItem> attachments;

    public static class EmailItem {
        public String text;
        @SerializedName("title")
        public String email;
        @SerializedName("title_link")
        public String emailLink;
        public String footer;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

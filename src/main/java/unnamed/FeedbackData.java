/*
 * Builder collects the package name, install id, e-mail and ticked problems, and build() turns
 * them into a FeedbackData. It keeps the problem list as given, renders it into the content text,
 * looks up the installed version name of that package and assembles the footer. FeedbackData
 * itself is a plain holder that is filled only by build().
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * One piece of feedback: the app, the user's e-mail, the ticked problems as text (one line each,
 * tag then details), and a footer naming the install, the app version and the device.
 */
public class FeedbackData {

    public String packageName;
    public String email;
    public String content;
    public String footer;
    public List<Problem> problems;

    public List<Problem> getProblems() {
        return problems;
    }

    public static class Builder {
        public final Context context;
        public String packageName = "";
        public String uuid = "";
        public String email = "";
        /**
         * Starts empty, so build() with no setProblems call yields empty content.
         * setProblems(null) would make build() throw in its loop.
         */
        public List<Problem> problems = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setProblems(List<Problem> problems) {
            this.problems = problems;
            return this;
        }

        public FeedbackData build() {
            FeedbackData data = new FeedbackData();
            data.packageName = packageName;
            data.email = email;
            // This is the same list object, not a copy, so later changes to it show through
            // getProblems().
            data.problems = problems;
            StringBuilder content = new StringBuilder();
            for (Problem problem : problems) {
                // A newline goes only between entries: problems tagged A and B, where B has
                // details x, give "• A", a newline, then "• B: x".
                if (content.length() > 0) content.append('\n');
                content.append("• ").append(problem.tag);
                if (problem.moreInfo != null && !problem.moreInfo.isEmpty()) {
                    content.append(": ").append(problem.moreInfo);
                }
            }
            data.content = content.toString();
            String version = "";
            try {
                version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.footer = uuid + " | " + version + " | " + Build.MANUFACTURER + " " + Build.MODEL
                    + " | Android " + Build.VERSION.RELEASE;
            return data;
        }
    }
}

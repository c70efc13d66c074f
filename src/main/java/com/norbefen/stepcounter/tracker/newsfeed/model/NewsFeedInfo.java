package com.norbefen.stepcounter.tracker.newsfeed.model;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the news feed: an exercise (activity 0 walk, 1 run, 2 cycle, 4 treadmill, 100 a day of
 * steps) with its author, figures, route and counts. Passed between screens as an intent extra.
 * The author's name, avatar and gender, the counts, myReaction and commentInfo come from the server;
 * contentTranslated and isTranslate are local only.
 */
public class NewsFeedInfo implements Serializable {
    public String id;
    public String userId;
    public String userName;
    public String userAvatar;
    public String content;
    public String contentTranslated;
    public String country;
    public String viewMap;
    public String brand;
    public String device;
    public String summaryId;
    public String newsUrl;
    public String source;
    public String adTitle;
    public String cta;
    public Integer userGender;
    public Integer activity;
    /** 1 public, 0 private. */
    public Integer privacy;
    public Integer reactions;
    public Integer comments;
    /** The caller's reaction 0..5; null never reacted, -1 removed here. */
    public Integer myReaction;
    public Long postedTime;
    public Long startTime;
    /** In ms. */
    public Long timeActive;
    /** In m. */
    public Double distance;
    public Double calo;
    public int steps;
    public int goalType;
    public int averageHeartRate;
    public int maxHeartRate;
    public int maxStepPerMinute;
    public double distanceGoal;
    public double maxSpeed;
    public double elevationGain;
    public double maxElevation;
    public List<String> images;
    /** [latitude, longitude]. */
    public List<Double> location;
    public List<StepPointInFeed> stepPoints;
    /** The latest comment, shown under the post. */
    public CommentInfoNew commentInfo;
    public boolean isTranslate;
}

package unnamed;

/**
 * A ranked user's figures of the day: country, steps and the id their account is fetched by.
 */
public class RankInfo {
    public String countryCode;
    public long totalSteps;
    public String fallbackAccountId;
}

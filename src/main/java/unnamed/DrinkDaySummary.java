package unnamed;

/**
 * The figures under the water report's chart: average intake per day (ml), the percent of the
 * daily goal that average reaches, and drinks per day.
 */
public class DrinkDaySummary {
    public double averageCapacity;
    public int completePercent;
    public double drinkFrequency;
}

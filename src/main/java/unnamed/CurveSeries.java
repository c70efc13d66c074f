/*
 * Holds a list of CurvePoint values with drawing settings: filled and stacked flags, a segment
 * count of 6 and a DefaultCurveStrategy. applyScale and reset pass straight through to each point
 * and leave the series' own scale field at 1.0. createDefault gives a series with five fixed
 * sample points.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CurveSeries extends BaseTextSource {
  public List<CurvePoint> points;
  public boolean filled;
  public boolean stacked;
  public int segments;
  public CurveStrategy strategy;
  public float scale = 1.0F;

  public CurveSeries() {
    this.strategy = new DefaultCurveStrategy();
    this.filled = false;
    this.stacked = false;
    this.segments = 6;
    this.scale = 1.0F;
    this.points = new ArrayList<>();
  }

  public static CurveSeries createDefault() {
    CurveSeries series = new CurveSeries();
    List<CurvePoint> values = new ArrayList<>(4);
    values.add(new CurvePoint(0.0F, 20.0F, 15000.0F));
    values.add(new CurvePoint(3.0F, 22.0F, 20000.0F));
    values.add(new CurvePoint(5.0F, 25.0F, 5000.0F));
    values.add(new CurvePoint(7.0F, 30.0F, 30000.0F));
    values.add(new CurvePoint(11.0F, 22.0F, 10.0F));
    // Five points are added; the capacity of 4 given above is only the list's starting size.
    series.setPoints(values);

    return series;
  }

  @Override
  public void applyScale(float scale) {
    for (CurvePoint point : this.points) {
      point.applyScale(scale);
    }
  }

  @Override
  public void reset() {
    for (CurvePoint point : this.points) {
      point.reset();
    }
  }

  public float getScale() {
    return this.scale;
  }

  public CurveStrategy getStrategy() {
    return this.strategy;
  }

  public int getSegments() {
    return this.segments;
  }

  public List<CurvePoint> getPoints() {
    return this.points;
  }

  public boolean isFilled() {
    return this.filled;
  }

  public boolean isStacked() {
    return this.stacked;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list change the series; null becomes
   * a new empty list, so getPoints never returns null.
   */
  public CurveSeries setPoints(List<CurvePoint> points) {
    if (points == null) {
      this.points = new ArrayList<>();
    } else {
      this.points = points;
    }

    return this;
  }
}

/*
 * Schedule item that tests strings for a match and converts codes to text.
 */
package unnamed;

public interface TextFilter extends ScheduleItem{

    boolean matches(String data);

    String convert(String errorCode);
}

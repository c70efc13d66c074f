package unnamed;

/**
 * The notification channel kinds NotificationHelper.getChannelId creates.
 */
public enum ChannelType {
    NOTIFY_RUNTIME, DEFAULT_CHANNEL, HIGH_CHANNEL, LOW_CHANNEL, DRINK_WATER_CHANNEL
}

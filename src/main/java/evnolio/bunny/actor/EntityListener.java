package evnolio.bunny.actor;

/**
 * Generic listener interface for entity notifications.
 */
public interface EntityListener {
	/**
	 * data is an untyped payload; receivers cast it according to eventType.
	 */
	public void onEntityEvent(Unit entity, int eventType, Object data);
}

/*
 * Holds a notification's title, detail and icon type, which NotificationAdapter reads.
 */
package ae.ac.gardeza.mgovernment;

public class TableItem {
	private String Title;
	private String Detail;
	private Integer IconType;

	public TableItem(String aTitle, String aDetail, Integer aIconType) {
		Title = aTitle;
		Detail = aDetail;
		IconType = aIconType;
	}

	public String getTitle() {
		return Title;
	}

	public String getDetail() {
		return Detail;
	}

	/**
	 * Unboxes IconType, so a null icon type throws here.
	 */
	public int getIconType() {
		return IconType;
	}
}

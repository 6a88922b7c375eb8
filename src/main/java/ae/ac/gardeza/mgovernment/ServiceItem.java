/*
 * Holds one service's title, detail text, picture link, link and id, read back through getters.
 */
package ae.ac.gardeza.mgovernment;

/*
 * prepares a service item object with the title, description imageurl
 * 
 */
public class ServiceItem {

	private String Title, Detail, PictureLink, Link;

	private Integer itemId;

	/**
	 * Leaves Link and itemId null, so getLink and getServiceId return null for items built this
	 * way.
	 */
	public ServiceItem(String aTitle, String aDetail, String aPictureLink) {
		Title = aTitle;
		Detail = aDetail;
		PictureLink = aPictureLink;
	}

	public ServiceItem(String aTitle, String aDetail, String aPictureLink, String aLink, Integer aItemId) {
		Title = aTitle;
		Detail = aDetail;
		PictureLink = aPictureLink;
		Link = aLink;
		itemId = aItemId;
	}

	public String getTitle() {
		return Title;
	}

	public String getDetail() {
		return Detail;
	}

	public Integer getServiceId() {
		return itemId;
	}

	public String getLink() {
		return Link;
	}

	public String getPictureLink() {
		return PictureLink;
	}

}

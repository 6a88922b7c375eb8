package ae.ac.gardeza.mgovernment;

/**
 * A class to hold (name, icon, id) for an attached or managed item in mgovernment application
 */
public class AttachedItem {

	/**
	 * Plain holder with no checks: any field may be null, and the icon code is read by
	 * AttachedItemAdapter, where 0, 1 and 2 pick a picture and anything else gets a default one.
	 */
	private String Title;
	private Integer Icon;
	private Integer itemId;
	
	/**
	 * A constructor for attached item
	 * 
	 * @param aTitle
	 * @param aIcon
	 * @param aitemId
	 */
	public AttachedItem(String aTitle,Integer aIcon,Integer aitemId)
	{
		Title=aTitle;
		Icon=aIcon;
		itemId=aitemId;
	}

	//getters
	
	/**
	 * @return Title
	 */
	public String getTitle() {
		return Title;
	}

	/**
	 * @return title icon
	 */
	public Integer getIcon() {
		return Icon;
	}

	/**
	 * @return item id
	 */
	public Integer getItemId() {
		return itemId;
	}
	
	//setters
	
	/**
	 * @param aTitle
	 */
	public void setTitle(String aTitle) {
		this.Title = aTitle;
	}

	/**
	 * @param aIcon
	 */
	public void setIcon(Integer aIcon) {
		this.Icon =  aIcon;
	}

	/**
	 * @param Id
	 */
	public void setItemId(Integer Id) {
		this.itemId = Id;
	}
	
}

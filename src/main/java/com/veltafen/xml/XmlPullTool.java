/*
 * Turns XML strings from the server into app model objects and maps, with one public read method
 * per kind of screen: contacts, customers, mail, notices, files, schedule, work-flow forms,
 * version and connection results. Each read method calls parseXml to get the root element from a
 * DOM builder made by one shared factory. It then walks elements by tag name, such as xlistitem,
 * textfield, menuItem, xtextarea or container, and splits packed text on markers like #dis#, #c#
 * and #hid#. Most methods catch any exception, log it and return what was built so far, an empty
 * result or null. Only contact parsing keeps state in fields: readContacts fills the organizations
 * and persons lists through parseContact, parseContactNode and parseChildren.
 */
package com.veltafen.xml;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.veltafen.util.XmlHelper;
import com.veltafen.model.Contacts;
import com.veltafen.model.Customer;
import com.veltafen.model.Files;
import com.veltafen.model.Files.FileDetail;
import com.veltafen.model.Files.Folder;
import com.veltafen.model.Mail;
import com.veltafen.model.Mail.MaiList;
import com.veltafen.model.Mail.MailDetail;
import com.veltafen.model.Mail.MailFile;
import com.veltafen.model.Mail.OutSender;
import com.veltafen.model.Notice;
import com.veltafen.model.Notice.NoticeDetail;
import com.veltafen.model.Notice.NoticeList;
import com.veltafen.model.OfficeWork;
import com.veltafen.model.OfficeWork.Form;
import com.veltafen.model.OfficeWork.Step;
import com.veltafen.model.OfficeWork.StepPerson;
import com.veltafen.model.Schedule;
import com.veltafen.model.Schedule.ScheduleMonth;
import com.veltafen.model.VersionInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * xml解析工具
 *
 */
public class XmlPullTool {
	/**
	 * Organizations gathered by readContacts; no method here clears it, so entries from earlier
	 * readContacts calls on the same instance remain in later results.
	 */
	private List<Contacts.Organization> organizations;
	/**
	 * Persons gathered by readContacts; like organizations, it is never cleared here and grows
	 * with each readContacts call on the same instance.
	 */
	private List<Contacts.Person> persons;
	/**
	 * Set by parseContact to the root's i attribute; parseContact uses the value from before that
	 * assignment as the parent of a root organization, and parseContactNode only tests it for
	 * null.
	 */
	private String parentOid;
	/**
	 * Used only for splitName when building the quanPin, jianPin and letter group of a person.
	 */
	private XmlHelper helper=new XmlHelper();
	/**
	 * One factory shared by every parseXml call; each call builds a new DocumentBuilder from it,
	 * so the features set in the constructor apply to every parse.
	 */
	private DocumentBuilderFactory documentFactory=DocumentBuilderFactory.newInstance();
	public XmlPullTool() {
		organizations = new ArrayList<>();
		persons = new ArrayList<>();
		// 禁止解析外部实体
		try {
			// If the factory rejects a feature, the exception is swallowed and construction still
			// succeeds; when the first call throws, the second is not attempted.
			documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性
		}
	}
	/**
	 * Records the root t element as a Person when its ot attribute is "3", or as an Organization
	 * for any other ot; with no ot attribute nothing is added. The i and n attributes are read
	 * directly, so the element is expected to carry both.
	 */
	private void parseContact(Element node){
		Node name = node.getAttributes().getNamedItem("n");// 名字
		Node oid = node.getAttributes().getNamedItem("i");// id
		Node type = node.getAttributes().getNamedItem("ot"); // 类型
		if (type != null) {
			String ot = type.getNodeValue();
			if ("3".equals(ot)) {
				Node phone = node.getAttributes().getNamedItem("ph");// 用户信息
				Contacts.Person person = new Contacts().new Person();
				person.setOid(oid.getNodeValue());
				person.setName(name.getNodeValue());
				if(!TextUtils.isEmpty(name.getNodeValue())){
					// The pieces from splitName are joined into quanPin, and the first character
					// of each non-empty piece goes into jianPin; pieces "ab", "", "cd" give "abcd"
					// and "ac".
					String[] splitName = helper.splitName(name.getNodeValue());
					   String quanPin = "";
					   String jianPin = "";
					   for(int _i=0;_i<splitName.length;_i++){
					    quanPin+=splitName[_i];
					    if(!TextUtils.isEmpty(splitName[_i])){
					     jianPin+=splitName[_i].substring(0, 1);
					    }
					   }
					   person.setQuanPin(quanPin);
					   person.setJianPin(jianPin);
					   //名字按首字母分类
				    if(splitName.length>0&&!TextUtils.isEmpty(splitName[0])){
				     person.setNameLetters(splitName[0].substring(0, 1));
				    }else{
				     person.setNameLetters("#");
				    }
				}
				if (phone != null) {
					// ph packs four $-separated fields: tel, phone, mail and a backslash path
					// whose last segment becomes the position, so "t$p$m$A\B" gives position "B".
					// Any other field count, including "t$p$m$" where split drops the trailing
					// empty part, leaves all four unset.
					String[] infos = phone.getNodeValue().split("\\$");
					if(infos.length==4){
						person.setTel(infos[0]);
						person.setPhone(infos[1]);
						person.setMail(infos[2]);
						String[] zw=infos[3].split("\\\\");
						person.setPosition(zw[zw.length-1]);
					}
				}
				// A root person takes the parentOid held before this call, which is null on the
				// first readContacts of an instance.
				person.setContactOid(parentOid);
				persons.add(person);
			} else {
				Contacts.Organization organization = new Contacts().new Organization();
				organization.setName(name.getNodeValue());
				organization.setOid(oid.getNodeValue());
				// An organization seen while parentOid is still null gets "0" as its parent id,
				// marking it as top level.
				if (parentOid == null) {
					organization.setParentOid("0");
				} else {
					organization.setParentOid(parentOid);
				}
				organization.setPosition(ot);
				organizations.add(organization);
			}
		}
		// Runs after both branches, and even when ot is absent, so the root's id is stored for
		// every call.
		parentOid=oid.getNodeValue();
	}
	/**
	 * Depth-first walk: each child named t (any case) is recorded with the current node's i
	 * attribute as its parent, then walked in turn, so a node is always recorded before its own
	 * children. Text and other nodes have other names and are skipped. Lower-casing uses the
	 * default locale, which is why the lint warning is suppressed.
	 */
	@SuppressLint("DefaultLocale")
	private void parseChildren(Node contact) {
		NodeList contacts=contact.getChildNodes();
		for (int _i = 0; _i < contacts.getLength(); _i++) {
			Node node = contacts.item(_i);
			if (node.getNodeName().toLowerCase().equals("t")) {
				parseContactNode(node,contact.getAttributes().getNamedItem("i").getNodeValue());
				parseChildren(node);
			}
		}
	}
	/**
	 * Same mapping as parseContact, but the parent id is passed in and parentOid is left
	 * unchanged. Persons always get parent; organizations get parent only once parentOid is
	 * non-null, and "0" otherwise.
	 */
	private void parseContactNode(Node node,String parent) {
		Node name = node.getAttributes().getNamedItem("n");// 名字
		Node oid = node.getAttributes().getNamedItem("i");// id
		Node type = node.getAttributes().getNamedItem("ot"); // 类型
		if (type != null) {
			String ot = type.getNodeValue();
			if ("3".equals(ot)) {
				Node phone = node.getAttributes().getNamedItem("ph");// 用户信息
				Contacts.Person person = new Contacts().new Person();
				person.setOid(oid.getNodeValue());
				person.setName(name.getNodeValue());
				if(!TextUtils.isEmpty(name.getNodeValue())){
					String[] splitName = helper.splitName(name.getNodeValue());
					   String quanPin = "";
					   String jianPin = "";
					   for(int _i=0;_i<splitName.length;_i++){
					    quanPin+=splitName[_i];
					    if(!TextUtils.isEmpty(splitName[_i])){
					     jianPin+=splitName[_i].substring(0, 1);
					    }
					   }
					   person.setQuanPin(quanPin);
					   person.setJianPin(jianPin);
					   //名字按首字母分类
				    if(splitName.length>0&&!TextUtils.isEmpty(splitName[0])){
				     person.setNameLetters(splitName[0].substring(0, 1));
				    }else{
				     person.setNameLetters("#");
				    }
				}
				if (phone != null) {
					String[] infos = phone.getNodeValue().split("\\$");
					if(infos.length==4){
						person.setTel(infos[0]);
						person.setPhone(infos[1]);
						person.setMail(infos[2]);
						String[] zw=infos[3].split("\\\\");
						person.setPosition(zw[zw.length-1]);
					}
				}
				person.setContactOid(parent);
				persons.add(person);
			} else {
				Contacts.Organization organization = new Contacts().new Organization();
				organization.setName(name.getNodeValue());
				organization.setOid(oid.getNodeValue());
				if (parentOid == null) {
					organization.setParentOid("0");
				} else {
					organization.setParentOid(parent);
				}
				organization.setPosition(ot);
				organizations.add(organization);
			}
		}
	}
	/**
	 * Encodes the string with the platform default charset and parses it with a new builder from
	 * the shared factory; malformed XML throws SAXException, which every read method catches and
	 * logs.
	 */
	private Element parseXml(String xml) throws IOException, ParserConfigurationException, SAXException{
		DocumentBuilder builder=documentFactory.newDocumentBuilder();
		Document doc=builder.parse(new ByteArrayInputStream(xml.getBytes()));
		Element root = doc.getDocumentElement();
		return root;
	}
	/**
	 * Builds the contact tree: a root named t is recorded through parseContact, then each direct t
	 * child is recorded with the root's i as its parent and walked by parseChildren. The map gets
	 * "org" and "persons" only when the matching list is non-empty, so a failed or empty parse
	 * returns an empty map. The values are the field lists themselves, shared with later calls.
	 */
	@SuppressLint("DefaultLocale")
	public Map<String, Object> readContacts(String info) {
		Map<String, Object> persons = new HashMap<String, Object>();
		try {
			Element root = parseXml(info);
			if (root.getNodeName().toLowerCase().equals("t")) {
				parseContact(root);
			}
			NodeList list = root.getChildNodes();
			// The root's i attribute is the parent id for every direct t child; deeper levels take
			// their parent from parseChildren.
			Node oidl = root.getAttributes().getNamedItem("i");
			if (list.getLength() > 0) {
				for (int i = 0; i < list.getLength(); i++) {
					Node node = list.item(i);
					if (node.getNodeName().toLowerCase().equals("t")) {
						parseContactNode(node,oidl.getNodeValue());
						parseChildren(node);
					}
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "readContactsXML" + e.toString());
		}
		if (organizations.size() > 0) {
			persons.put("org", organizations);
		}
		// this. is required because the local map is also named persons and hides the field.
		if (this.persons.size() > 0) {
			persons.put("persons", this.persons);
		}
		return persons;
	}

	/**
	 * Collects Customer entries from xlistitem elements, then textfield values keyed by their id,
	 * then four menu labels mapped to their onAction values. "list" is put as soon as the item
	 * loop ends, even when it is empty.
	 */
	public Map<String, Object> readCustomerList(String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Customer> customer = new ArrayList<Customer>();
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("xlistitem");
			Node node = null;
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				Node id = node.getAttributes().getNamedItem("id");
				Node info1 = node.getLastChild();
				if (id != null && !TextUtils.isEmpty(id.getNodeValue())) {
					if (info1 != null) {
						Customer c = new Customer();
						c.setOid(id.getNodeValue());
						// The last child's text must split on #dis# into exactly three parts. The
						// middle part splits on #c# into seven fields: name as is, then mail,
						// phone, tel, position, unit and address, each with its first and last
						// characters cut, so "(x)" becomes "x". With any other field count the
						// customer is still added, with only its oid set.
						String[] arr = info1.getTextContent().split("#dis#");
						if (arr.length == 3) {
							String[] arr1 = arr[1].split("#c#");
							if (arr1.length == 7) {
								c.setName(arr1[0]);
								c.setMail(arr1[1].substring(1, arr1[1].length() - 1));
								c.setPhone(arr1[2].substring(1, arr1[2].length() - 1));
								c.setTel(arr1[3].substring(1, arr1[3].length() - 1));
								c.setPosition(arr1[4].substring(1, arr1[4].length() - 1));
								c.setUnit(arr1[5].substring(1, arr1[5].length() - 1));
								c.setAddress(arr1[6].substring(1, arr1[6].length() - 1));
							}
							customer.add(c);
						}
					}
				}
			}
			map.put("list", customer);

			// Textfields go into the same map as "list", and a later textfield with a repeated id
			// overwrites the earlier value.
			list = root.getElementsByTagName("textfield");
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				Node id = node.getAttributes().getNamedItem("id");
				if (id != null)
					map.put(id.getNodeValue(), node.getTextContent());
			}

			list = root.getElementsByTagName("menuItem");
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				Node action = node.getAttributes().getNamedItem("onAction");
				if (action != null) {
					String menu = node.getTextContent();
					// Only these four labels are kept, each under its own label as key; all other
					// menu items are ignored.
					switch (menu) {
					case "共享组":
						map.put("共享组", action.getNodeValue());
						break;
					case "我的组":
						map.put("我的组", action.getNodeValue());
						break;
					case "共享名片":
						map.put("共享名片", action.getNodeValue());
						break;
					case "我的名片":
						map.put("我的名片", action.getNodeValue());
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "noticeAll" + e.toString());
		}
		return map;
	}

	/**
	 * Returns the text of the first message element up to its first $, so "done$x" gives "done".
	 * With no message element, item(0) is null, the exception is caught and "" is returned.
	 */
	public String readMessage(String info) {
		String msg = "";
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("message");
			Node node = list.item(0);
			msg = node.getTextContent().split("\\$")[0];
		} catch (Exception e) {
			Log.i("XmlPullTool", e.toString());
		}
		return msg;
	}

	/**
	 * Builds MaiList entries from xlistitem elements, then adds non-empty textfield values by id
	 * and four mail actions under fixed English keys. "list" is present only when at least one
	 * mail was found, and the method returns null instead of an empty map.
	 */
	public Map<String, Object> readMailList(String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<MaiList> list = new ArrayList<Mail.MaiList>();
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("xlistitem");
			Node node = null;
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				Node action = node.getAttributes().getNamedItem("onAction");
				Node id = node.getAttributes().getNamedItem("id");
				// Items with an empty id are skipped; the id and onAction attributes are read
				// directly, so each item is expected to carry both.
				if (!TextUtils.isEmpty(id.getNodeValue())) {
					MaiList mail = new Mail().new MaiList();
					mail.setId(id.getNodeValue());
					mail.setActionId(action.getNodeValue());
					Node child = node.getFirstChild();
					// The first child's text gives the unread state; both strings are tested
					// because "annexAndUnread" has an upper-case U and does not contain "unread".
					if (child.getTextContent().contains("unread") || child.getTextContent().contains("annexAndUnread")) {
						mail.setRead(false);
					} else
						mail.setRead(true);
					// Title and date come from the last child of the last child. Its text splits
					// on #dis#, the second part splits on #c#, and the date loses its parentheses,
					// so "Hi#c#(x)" gives title "Hi" and date "x". Without a second field the date
					// is "".
					Node child1 = node.getLastChild();
					child1 = child1.getLastChild();
					String[] arr = child1.getTextContent().split("#dis#")[1].split("#c#");
					mail.setTitle(arr.length >= 1 ? arr[0] : "");
					String date = arr.length == 2 ? arr[1] : "";
					if (!TextUtils.isEmpty(date))
						date = date.replace("(", "").replace(")", "");
					mail.setDate(date);
					list.add(mail);
				}
			}
			if (list.size() > 0)
				map.put("list", list);

			listNode = root.getElementsByTagName("textfield");
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				Node id = node.getAttributes().getNamedItem("id");
				// Empty textfields are skipped, so they never add or overwrite a key.
				if (!TextUtils.isEmpty(node.getTextContent())) {
					map.put(id.getNodeValue(), node.getTextContent());
				}
			}

			listNode = root.getElementsByTagName("menuItem");
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				Node action = node.getAttributes().getNamedItem("onAction");
				if (!TextUtils.isEmpty(node.getTextContent())) {
					switch (node.getTextContent()) {
					case "删除邮件":
						map.put("delete", action.getNodeValue());
						break;
					case "永久删除":
						map.put("delForever", action.getNodeValue());
						break;
					case "标记为已读":
						map.put("markread", action.getNodeValue());
						break;
					case "标记为未读":
						map.put("markunread", action.getNodeValue());
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			Log.i("XmlPullTool", e.toString());
		}
		return map.size() == 0 ? null : map;
	}

	/**
	 * 获取邮件内容
	 */
	public MailDetail readMailDetail(String info) {
		// Fills a MailDetail. The textfield with id "id" becomes the oid, other textfields go into
		// a map, and all menu labels join that map as action ids. When the mailtype field is
		// "other", every labelled xtextarea becomes a name/value pair; otherwise known xtextarea
		// ids fill sender, receiver, copy, subject and content.
		MailDetail mail = new Mail().new MailDetail();
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("textfield");
			Node node = null;
			Node id = null;
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				id = node.getAttributes().getNamedItem("id");
				if (id != null && id.getNodeValue() != null) {
					switch (id.getNodeValue()) {
					case "id":
						mail.setOid(node.getTextContent());
						break;
					default:
						map.put(id.getNodeValue(), node.getTextContent());
						break;
					}
				}
			}
			list = root.getElementsByTagName("xtextarea");
			// mailtype comes from the textfield pass above, so textfields must be read before
			// xtextareas for the branch to be chosen.
			if ("other".equals(map.get("mailtype"))) {
				mail.setOthertype(true);
				List<Map<String, String>> data = new ArrayList<>();
				for (int i = 0; i < list.getLength(); i++) {
					Map<String, String> arr = new HashMap<>();
					node = list.item(i);
					id = node.getAttributes().getNamedItem("label");
					if (id != null) {
						arr.put("name", id.getNodeValue());
						arr.put("value", node.getTextContent());
						data.add(arr);
					}
				}
				mail.setData(data);
			} else {
				for (int i = 0; i < list.getLength(); i++) {
					node = list.item(i);
					id = node.getAttributes().getNamedItem("id");
					if (id != null && id.getNodeValue() != null) {
						switch (id.getNodeValue()) {
						case "author":
							mail.setSender(node.getTextContent());
							break;
						case "to":
							mail.setReceiver(node.getTextContent());
							break;
						case "cc":
							mail.setCopy(node.getTextContent());
							break;
						// bcc and module are matched but their text is not stored.
						case "bcc":
							break;
						case "subject":
							mail.setSubject(node.getTextContent());
							break;
						case "module":
							break;
						case "ctx":
							mail.setContent(node.getTextContent());
							break;
						}
					}
				}
			}
			list = root.getElementsByTagName("menuItem");
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				id = node.getAttributes().getNamedItem("onAction");
				// Menu labels share the map with the textfield ids, so a label equal to a field id
				// replaces that field's value.
				map.put(node.getTextContent(), id.getNodeValue());
			}
			mail.setActionIds(map);
			list = root.getElementsByTagName("screenfirstmenu");
			node = list.item(0);
			if (node != null) {
				id = node.getAttributes().getNamedItem("onAction");
				String menu = node.getTextContent();
				// Only a first-screen menu with exactly this label is stored, under the label as
				// key.
				if (menu.equals("查看附件"))
					map.put(menu, id.getNodeValue());
			}
		} catch (Exception e) {
			Log.i("readMailDetailXML", e.toString());
		}
		return mail;
	}

	/**
	 * Each container whose text splits on #dis# into three parts becomes a MailFile. The middle
	 * part gives name and size when it splits on #c# into exactly two, otherwise both are "", and
	 * the third part without #hid# markers is the url. For example "#dis#a.txt#c#2K#dis#u#hid#"
	 * gives a.txt, 2K and u.
	 */
	public List<Mail.MailFile> readMailFiles(String info) {
		List<Mail.MailFile> list = new ArrayList<Mail.MailFile>();
		try {
			Element root = parseXml(info);
			NodeList nodes = root.getElementsByTagName("container");
			if (nodes != null) {
				Node node = null;
				for (int i = 0; i < nodes.getLength(); i++) {
					node = nodes.item(i);
					if (node != null && !TextUtils.isEmpty(node.getTextContent())) {
						String files = node.getTextContent();
						String[] arr = files.split("#dis#");
						if (arr.length == 3) {
							MailFile file = new Mail().new MailFile();
							String[] nameAndSize = arr[1].split("#c#");
							file.setName(nameAndSize.length == 2 ? nameAndSize[0] : "");
							file.setSize(nameAndSize.length == 2 ? nameAndSize[1] : "");
							file.setUrl(arr[2].replace("#hid#", ""));
							list.add(file);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "readMailFile:" + e.toString());
		}
		return list;
	}

	/**
	 * Gathers what the mail edit screen needs into one map: every menuItem label mapped to its
	 * onAction, the first screenfirstmenu, a fixed set of textfield ids, an isouter flag and the
	 * ctx text.
	 */
	public Map<String, Object> readMailEdit(String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("menuItem");
			Node node = null, item = null;
			for (int i = 0; i < list.getLength(); i++) {
				item = list.item(i);
				node = item.getAttributes().getNamedItem("onAction");
				// Every menuItem is expected to carry onAction; if one does not, the exception
				// ends the method, which returns only the entries gathered before it.
				map.put(item.getTextContent(), node.getNodeValue());
			}
			list = root.getElementsByTagName("screenfirstmenu");
			if (list != null && list.getLength() > 0) {
				item = list.item(0);
				node = item.getAttributes().getNamedItem("onAction");
				if (node != null)
					map.put(item.getTextContent(), node.getNodeValue());
			}
			list = root.getElementsByTagName("textfield");
			for (int i = 0; i < list.getLength(); i++) {
				item = list.item(i);
				node = item.getAttributes().getNamedItem("id");
				if (node != null) {
					switch (node.getNodeValue()) {
					case "attachListIds":
						map.put("attachListIds", item.getTextContent());
						break;
					case "oldAttachListIds":
						map.put("oldAttachListIds", item.getTextContent());
						break;
					case "isReplySignStr":
						map.put("isReplySignStr", item.getTextContent());
						break;
					case "author":
						map.put("author", item.getTextContent());
						break;
					case "authorName":
						map.put("authorName", item.getTextContent());
						break;
					case "subject":
						map.put("subject", item.getTextContent());
						break;
					case "to":
						map.put("to", item.getTextContent());
						break;
					case "toName":
						map.put("toName", item.getTextContent());
						break;
					// send and sendName are stored as defSend and defSendName, the same keys used
					// by defSend and defSendName fields, so whichever appears later in the
					// document wins.
					case "send":
						map.put("defSend", item.getTextContent());
						break;
					case "sendName":
						map.put("defSendName", item.getTextContent());
						break;
					case "cc":
						map.put("cc", item.getTextContent());
						break;
					case "ccName":
						map.put("ccName", item.getTextContent());
						break;
					case "bcc":
						map.put("bcc", item.getTextContent());
						break;
					case "bccName":
						map.put("bccName", item.getTextContent());
						break;
					case "issave":
						map.put("issave", item.getTextContent());
						break;
					case "floderId":
						map.put("floderId", item.getTextContent());
						break;
					case "AS_REQ_STEP":
					case "tempItems":
						map.put(item.getAttributes().getNamedItem("id").getNodeValue(), item.getTextContent());
						break;
					// oldMailId is also stored as AS_REQ_STEP, replacing an AS_REQ_STEP field read
					// earlier; a later AS_REQ_STEP field replaces it in turn.
					case "oldMailId":
						map.put("oldMailId", item.getTextContent());
						map.put("AS_REQ_STEP", item.getTextContent());
						break;
					case "defSend":
					case "defSendName":
						map.put(item.getAttributes().getNamedItem("id").getNodeValue(), item.getTextContent());
						break;
					case "isOuterMail":
						map.put("isOuterMail", item.getTextContent());
						break;
					case "AS_REQ_ACTION":
						map.put("AS_REQ_ACTION", item.getTextContent());
						break;
					default:
						break;
					}
				}
			}
			list = root.getElementsByTagName("checkbox");
			for (int i = 0; i < list.getLength(); i++) {
				item = list.item(i);
				node = item.getAttributes().getNamedItem("id");
				// isouter is put as Boolean true only when a checkbox has id chk_isouter;
				// otherwise the key is absent, not false.
				if (node != null && node.getNodeValue().equals("chk_isouter"))
					map.put("isouter", true);
			}
			list = root.getElementsByTagName("xtextarea");
			// ctx is read only when the document has exactly one xtextarea.
			if (list.getLength() == 1) {
				item = list.item(0);
				node = item.getAttributes().getNamedItem("id");
				if (node != null && node.getNodeValue().equals("ctx"))
					map.put("ctx", item.getTextContent());
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", e.toString());
		}

		return map;
	}

	/**
	 * Returns the name attribute of the first action element whose type is "1", or null when none
	 * matches or parsing fails.
	 */
	public String readMailFileAction(String info) {
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("action");
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				Node type = node.getAttributes().getNamedItem("type");
				if (type.getNodeValue().equals("1"))
					return node.getAttributes().getNamedItem("name").getNodeValue();
			}

		} catch (Exception e) {
			Log.e("XmlPullTool", "MailFileActions:" + e.toString());
		}
		return null;
	}

	/**
	 * Stores the first message text as "info" and picks newAttachListIds (as "ids"), tempItems and
	 * key from the textfields. A textfield without an id makes the whole call return null, while a
	 * missing message element throws and leaves an empty map.
	 */
	public Map<String, Object> readMailUpload(String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("message");
			Node node = list.item(0);
			map.put("info", node.getTextContent());
			list = root.getElementsByTagName("textfield");
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				Node id = node.getAttributes().getNamedItem("id");
				if (id == null)
					return null;
				switch (id.getNodeValue()) {
				case "newAttachListIds":
					map.put("ids", node.getTextContent());
					break;
				case "tempItems":
					map.put("tempItems", node.getTextContent());
					break;
				case "key":
					map.put("key", node.getTextContent());
					break;
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "mailUploadFile:" + e.toString());
		}
		return map;
	}

	/**
	 * Returns the full text of the first message element, without the $ cut used by readMessage,
	 * or "" when there is none.
	 */
	public String readMailSendResult(String info) {
		String msg = "";
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("message");
			Node node = list.item(0);
			msg = node.getTextContent();
		} catch (Exception e) {
			Log.e("XmlPullTool", "mailSend:" + e.toString());
		}
		return msg;
	}

	/**
	 * 查询邮件列表
	 */
	public Map<String, Object> readMailSearchList(String info) {
		// Builds search results from xlistitem elements and keeps the list under "list" even when
		// it is empty, then adds non-empty textfields by id. Unlike readMailList, id and type come
		// from the hidden third #dis# part, and items without that part are dropped.
		Map<String, Object> map = new HashMap<>();
		List<MaiList> alist = new ArrayList<>();
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("xlistitem");
			Node node = null, action = null, id = null;
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				action = node.getAttributes().getNamedItem("onAction");
				id = node.getAttributes().getNamedItem("id");
				if (!TextUtils.isEmpty(id.getNodeValue())) {
					MaiList mail = new Mail().new MaiList();
					Node item = node.getLastChild();
					item = item.getLastChild();
					Node flag = node.getFirstChild();
					String info1 = item == null ? "" : item.getTextContent() == null ? "" : item.getTextContent();
					String idField = "";
					String[] arr = info1.split("#dis#");
					if (arr.length == 3) {
						idField = arr[2].replace("#hid#", "");
					}
					if (!TextUtils.isEmpty(idField)) {
						// A hidden value such as "abc&module=x" gives id "abc", type "x" and the
						// item's own onAction. Without an & the whole value is the id, the action
						// id is the fixed string below, and the type is empty.
						if (idField.contains("&")) {
							String[] arr1 = idField.split("&");
							mail.setId(arr1[0]);
							mail.setType(arr1[1].replace("module=", ""));
							mail.setActionId(action.getNodeValue());
						} else {
							mail.setId(idField);
							mail.setActionId("001;402880301cfef3d4011cff01cdcc0001");
							mail.setType("");
						}
						// A missing first child, or one whose text lacks "unread", counts as read.
						if (flag != null && flag.getTextContent() != null) {
							if (flag.getTextContent().contains("unread")) {
								mail.setRead(false);
							} else
								mail.setRead(true);
						} else
							mail.setRead(true);

						// arr has exactly three parts here, because idField is only filled in that
						// case.
						String[] titleAndDate = arr[1].split("#c#");
						mail.setTitle(titleAndDate[0]);
						mail.setDate(titleAndDate.length == 2 ? titleAndDate[1].replace("(", "").replace(")", "") : "");
						alist.add(mail);
					}
				}
			}
			map.put("list", alist);
			list = root.getElementsByTagName("textfield");
			for (int i = 0; i < list.getLength(); i++) {
				Node item = list.item(i);
				id = item.getAttributes().getNamedItem("id");
				if (!TextUtils.isEmpty(item.getTextContent())) {
					map.put(id.getNodeValue(), item.getTextContent());
				}
			}
		} catch (Exception e) {
			Log.i("XmlPullTool", e.toString());
		}
		return map;
	}

	/**
	 * 获取通知列表
	 */
	public Map<String, Object> readNoticeList(String info) {
		// Each xlistitem with a non-empty id becomes a NoticeList when the second #dis# part of
		// its last child splits on #c# into exactly three fields: name, date without parentheses,
		// and publisher name. Other items are dropped. Textfields follow by id, including empty
		// ones.
		Map<String, Object> map = new HashMap<String, Object>();
		List<NoticeList> list = new ArrayList<NoticeList>();
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("xlistitem");
			Node node = null;
			Node action = null;
			Node id = null;
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				action = node.getAttributes().getNamedItem("onAction");
				id = node.getAttributes().getNamedItem("id");
				if (!TextUtils.isEmpty(id.getNodeValue())) {
					NoticeList notice = new Notice().new NoticeList();
					notice.setId(id.getNodeValue());
					notice.setActionId(action.getNodeValue());
					Node item = node.getLastChild();
					String info1 = item.getTextContent();
					String[] arr = info1.split("#dis#")[1].split("#c#");
					if (arr.length == 3) {
						notice.setName(arr[0]);
						String arr2 = arr[1];
						if (!TextUtils.isEmpty(arr2))
							arr2 = arr2.replace("(", "").replace(")", "");
						notice.setDate(arr2);
						notice.setPubmenName(arr[2]);
						list.add(notice);
					}
				}
			}
			map.put("list", list);
			listNode = root.getElementsByTagName("textfield");
			for (int i = 0; i < listNode.getLength(); i++) {
				Node item = listNode.item(i);
				id = item.getAttributes().getNamedItem("id");
				if (id != null) {
					map.put(id.getNodeValue(), item.getTextContent());
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "noticeAll" + e.toString());
		}
		return map;
	}

	/**
	 * Fills one NoticeDetail from xtextarea ids and stores it under "entity". The first
	 * screenfirstmenu, when it has this exact label, adds its action as "attach".
	 */
	public Map<String, Object> readNoticeDetail(String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("xtextarea");
			NoticeDetail notice = new Notice().new NoticeDetail();
			Node node = null, id = null;
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				id = node.getAttributes().getNamedItem("id");
				if (id != null && id.getNodeValue() != null) {
					switch (id.getNodeValue()) {
					case "title":
						notice.setTitle(node.getTextContent());
						break;
					case "resPersonDep":
						notice.setResPersonDep(node.getTextContent());
						break;
					case "dateLimit":
						notice.setDateLimit(node.getTextContent());
						break;
					case "readviews":
						notice.setReadviews(node.getTextContent());
						break;
					case "pubmenName":
						notice.setPubmenName(node.getTextContent());
						break;
					case "hasReadnames":
						notice.setReader(node.getTextContent());
						break;
					case "body":
						notice.setBody(node.getTextContent());
						break;
					case "publicDep":
						notice.setPublicDep(node.getTextContent());
						break;
					case "createTime":
						notice.setCreateTime(node.getTextContent());
						break;
					}
				}
			}
			if (notice != null)
				map.put("entity", notice);
			listNode = root.getElementsByTagName("screenfirstmenu");
			if (listNode != null && listNode.getLength() > 0) {
				node = listNode.item(0);
				Node action = node.getAttributes().getNamedItem("onAction");
				if ("查看附件".equals(node.getTextContent()))
					map.put("attach", action.getNodeValue());
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "noticeDetail:" + e.toString());
		}
		return map;
	}

	/**
	 * Each xlistitem with a non-empty id becomes a Folder. The icon name in the first child sets
	 * type "2" for the two file icons, "1" for the dir icon and "0" for the two list icons, and
	 * leaves the type unset for any other icon. isFile is true when at least one item had a file
	 * icon.
	 */
	public Map<String, Object> readFolderList(String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Files.Folder> list = new ArrayList<Files.Folder>();
		boolean isFile = false;
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("xlistitem");
			Node node = null;
			Node action = null;
			Node id = null;
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				action = node.getAttributes().getNamedItem("onAction");
				id = node.getAttributes().getNamedItem("id");
				if (!TextUtils.isEmpty(id.getNodeValue())) {
					Folder notice = new Files().new Folder();
					notice.setOid(id.getNodeValue().toString());
					notice.setActionId(action.getNodeValue());
					Node item = node.getFirstChild();
					if (item.getTextContent().equals("fileUnannex.png") || item.getTextContent().equals("fileAnnex.png")) {
						isFile = true;
						notice.setType("2");
					} else if ("filelib_dir.png".equals(item.getTextContent())) {
						notice.setType("1");
					} else if ("filelib_list.png".equals(item.getTextContent())
							|| "filelib.png".equals(item.getTextContent())) {
						notice.setType("0");
					}
					item = node.getLastChild();
					String info1 = item.getTextContent();
					String[] arr = info1.split("#dis#");
					// The name is the middle #dis# part; with any other count the folder is still
					// added, without a name.
					if (arr.length == 3) {
						notice.setName(arr[1]);
					}
					list.add(notice);
				}
			}
			map.put("isFile", isFile);
			map.put("list", list);
			listNode = root.getElementsByTagName("textfield");
			for (int i = 0; i < listNode.getLength(); i++) {
				Node item = listNode.item(i);
				id = item.getAttributes().getNamedItem("id");
				if (id != null) {
					map.put(id.getNodeValue(), item.getTextContent());
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "folderList" + e.toString());
		}
		return map;
	}

	/**
	 * Each xtextarea with a label attribute becomes a name/content pair. Then the first menuItem
	 * with this label is appended, with its action as content, and the list is returned at once,
	 * so later menu items are never read.
	 */
	public List<FileDetail> readFileDetail(String info) {
		List<FileDetail> list = new ArrayList<Files.FileDetail>();
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("xtextarea");
			Node node = null;
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				Node value = node.getAttributes().getNamedItem("label");
				FileDetail detail = new Files().new FileDetail();
				if (value != null && value.getNodeValue() != null) {
					detail.setName(value.getNodeValue());
					detail.setContent(node.getTextContent());
					list.add(detail);
				}
			}
			listNode = root.getElementsByTagName("menuItem");
			for (int i = 0; i < listNode.getLength(); i++) {
				node = listNode.item(i);
				Node action = node.getAttributes().getNamedItem("onAction");
				FileDetail detail = new Files().new FileDetail();
				if (action != null && action.getNodeValue() != null) {
					String menu = node.getTextContent();
					switch (menu) {
					case "查看附件":
						detail.setName(node.getTextContent());
						detail.setContent(action.getNodeValue());
						list.add(detail);
						return list;
					}
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "folderDetail:" + e.toString());
		}
		return list;
	}

	/**
	 * Each xlistitem with a non-empty id becomes an OutSender with its oid and, when the last
	 * child's text splits into three #dis# parts, the middle part as its name. Any exception
	 * discards the list and returns null.
	 */
	public List<OutSender> readOutSenders(String info) {
		List<OutSender> list = new ArrayList<OutSender>();
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("xlistitem");
			Node node = null;
			Node id = null;
			for (int i = 0; i < listNode.getLength(); i++) {
				OutSender sender = new Mail().new OutSender();
				node = listNode.item(i);
				id = node.getAttributes().getNamedItem("id");
				if (!TextUtils.isEmpty(id.getNodeValue())) {
					sender.setOid(id.getNodeValue());
					Node item = node.getLastChild();
					String info1 = item.getTextContent();
					String[] arr = info1.split("#dis#");
					if (arr.length == 3) {
						sender.setName(arr[1]);
					}
					list.add(sender);
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "outSender" + e.toString());
			return null;
		}
		return list;
	}

	/**
	 * Reads version, url and msg from direct children of the root only, matching names exactly; on
	 * failure it returns the VersionInfo with whatever fields were already set.
	 */
	public VersionInfo readVersionInfo(String info) {
		VersionInfo version = new VersionInfo();
		try {
			Element root = parseXml(info);
			NodeList list = root.getChildNodes();
			Node node = null;
			for (int i = 0; i < list.getLength(); i++) {
				node = list.item(i);
				if (node.getNodeName().equals("version"))
					version.setVersionNo(node.getTextContent());
				else if (node.getNodeName().equals("url"))
					version.setUrl(node.getTextContent());
				else if (node.getNodeName().equals("msg"))
					version.setMsg(node.getTextContent());
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "versionInfo" + e.toString());
		}
		return version;
	}


	/**
	 * Each item element with text becomes a ScheduleMonth carrying the raw text, its id as the
	 * date, and the onAction part after the first ;, so "a;b;c" gives "b". Menu labels map to
	 * their actions. Any exception returns null rather than a partial map.
	 */
	public Map<String, Object> readScheduleMonth(String info) {
		Map<String, Object> map = new HashMap<>();
		try {
			Element root = parseXml(info);
			List<ScheduleMonth> list = new ArrayList<>();
			NodeList nodeList = root.getElementsByTagName("item");
			Node item = null;
			for (int i = 0; i < nodeList.getLength(); i++) {
				item = nodeList.item(i);
				String info1 = item.getTextContent();
				if (!TextUtils.isEmpty(info1)) {
					ScheduleMonth month = new Schedule().new ScheduleMonth();
					month.setData(info1);
					Node action = item.getAttributes().getNamedItem("onAction");
					month.setActionId(action.getNodeValue().split(";")[1]);
					Node date = item.getAttributes().getNamedItem("id");
					month.setDate(date.getNodeValue());
					list.add(month);
				}
			}
			map.put("list", list);
			nodeList = root.getElementsByTagName("menuItem");
			for (int i = 0; i < nodeList.getLength(); i++) {
				item = nodeList.item(i);
				Node action = item.getAttributes().getNamedItem("onAction");
				map.put(item.getTextContent(), action.getNodeValue());
			}

		} catch (Exception e) {
			Log.e("XmlPullTool", "scheduleMonth" + e.toString());
			return null;
		}
		return map;
	}

	/**
	 * Flattens a form into id-to-value strings: textfields, the chosen value of each radio group,
	 * xtextareas, an alertShareStr flag and menu labels mapped to actions. Attributes are read
	 * directly, so any exception along the way returns null.
	 */
	public Map<String, String> readFormFields(String info) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			Element root = parseXml(info);
			NodeList nodeList = root.getElementsByTagName("textfield");
			Node item = null;
			for (int i = 0; i < nodeList.getLength(); i++) {
				item = nodeList.item(i);
				map.put(item.getAttributes().getNamedItem("id").getNodeValue(), item.getTextContent());
			}
			nodeList = root.getElementsByTagName("choiceRadiogroup");
			Node id = null;
			for (int i = 0; i < nodeList.getLength(); i++) {
				item = nodeList.item(i);
				id = item.getAttributes().getNamedItem("id");
				// Children are scanned in order, and the first one carrying a selected attribute
				// supplies the group's value; a group with no selected child adds no key.
				NodeList nodeList1 = item.getChildNodes();
				Node child = null;
				for (int j = 0; j < nodeList1.getLength(); j++) {
					child = nodeList1.item(j);
					Node selected = child.getAttributes().getNamedItem("selected");
					Node value = child.getAttributes().getNamedItem("value");
					if (selected != null) {
						map.put(id.getNodeValue(), value.getNodeValue());
						break;
					}
				}
			}

			nodeList = root.getElementsByTagName("xtextarea");
			for (int i = 0; i < nodeList.getLength(); i++) {
				item = nodeList.item(i);
				map.put(item.getAttributes().getNamedItem("id").getNodeValue(), item.getTextContent());
			}

			nodeList = root.getElementsByTagName("change");
			// alertShareStr is "true" only when exactly one change element exists; zero or several
			// give "false".
			if (nodeList.getLength() == 1) {
				map.put("alertShareStr", "true");
			} else
				map.put("alertShareStr", "false");

			nodeList = root.getElementsByTagName("menuItem");
			for (int i = 0; i < nodeList.getLength(); i++) {
				item = nodeList.item(i);
				Node action = item.getAttributes().getNamedItem("onAction");
				map.put(item.getTextContent(), action.getNodeValue());
			}

		} catch (Exception e) {
			Log.e("XmlPullTool", "scheduleMonth" + e.toString());
			return null;
		}
		return map;
	}

	/**
	 * Recognizes two session failures. A single message element with exactly this text is returned
	 * as is; otherwise a single validate element named denglu yields a fixed expiry message.
	 * Anything else, including a parse error, gives null.
	 */
	public String readExceptionMessage(String info) {
		String message = null;
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("message");
			if (list != null && list.getLength() == 1) {
				message = list.item(0).getTextContent();
				if (message.equals("当前用户在别的地方登录"))
					return message;
			}
			// Clears other message text, so only the two recognized cases produce a non-null
			// result.
			message = null;
			list = root.getElementsByTagName("validate");
			if (list != null && list.getLength() == 1) {
				Node item = list.item(0);
				Node name = item.getAttributes().getNamedItem("name");
				if (name.getNodeValue().equals("denglu"))
					message = "身份认证过期";
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "exceptionMsg" + e.toString());
		}
		return message;
	}

	/**
	 * Each container's text splits on #dis#. The first two #c# fields of the middle part become
	 * name and type, and the third part without #hid# becomes id. A single container with fewer
	 * parts throws, and the whole result becomes null.
	 */
	public List<Map<String, String>> readFlowList(String info) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			Element root = parseXml(info);
			NodeList listNode = root.getElementsByTagName("container");
			if (listNode != null) {
				Node node = null;
				for (int i = 0; i < listNode.getLength(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					node = listNode.item(i);
					String flow = node.getTextContent();
					String[] arr = flow.split("#dis#");
					String[] arr1 = arr[1].split("#c#");
					map.put("name", arr1[0]);
					map.put("type", arr1[1]);
					map.put("id", arr[2].replace("#hid#", ""));
					list.add(map);
				}
			} else
				return null;
		} catch (Exception e) {
			Log.e("XmlPullTool", "flowlist" + e.toString());
			return null;
		}
		return list;
	}

	/**
	 * Turns each container into a Form. The #c# fields of the middle part are name, value, edit
	 * flag, type and an optional fifth formula, and the hidden third part is the field id. The map
	 * with the forms and the first textfield's text as docid is created only at the end, so any
	 * failure returns null.
	 */
	public Map<String, Object> readWorkForm(String info) {
		Map<String, Object> map = null;
		try {
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("container");
			if (list != null) {
				List<Form> forms = new ArrayList<OfficeWork.Form>();
				Node node = null;
				for (int i = 0; i < list.getLength(); i++) {
					Form form = new OfficeWork().new Form();
					node = list.item(i);
					String flow = node.getTextContent();
					String[] arr = flow.split("#dis#");
					String[] arr1 = arr[1].split("#c#");

					form.name = arr1[0];/*
										 * 名称
										 */
					form.field = arr[2].replace("#hid#", "");/*
															 * 传回字段
															 */
					form.value = arr1[1];/* 值 */
					form.type = arr1[3];/* 类型 */
					form.edit = arr1[2];/* 是否可编辑 */
					// formula is "" when the middle part has only four fields.
					if (arr1.length > 4) {
						form.formula = arr1[4];/* 其他显示字段 */
					} else
						form.formula = "";/* 其他显示字段 */
					forms.add(form);
				}
				list = root.getElementsByTagName("textfield");
				if (list != null) {
					// The first textfield is taken as the document id; with no textfield, item is
					// null, the exception is caught and the map stays null.
					Node item = list.item(0);
					String docid = item.getTextContent();
					map = new HashMap<String, Object>();
					map.put("list", forms);
					map.put("docid", docid);
				}
			}
		} catch (Exception e) {
			Log.e("XmlPullTool", "workForm" + e.toString());
		}
		return map;
	}

	/**
	 * 
	 * @param info提交表单中的步骤信息
	 */
	public Map<String, Object> readWorkSubmit(String info) {
		// Reads the type, docid and selectStepId textfields. For type "step" or "dept-person" it
		// then turns the containers into a Step or StepPerson list under "list"; other types
		// return only the fields. Any exception sets the result to null.
		Map<String, Object> map = null;
		try {
			map = new HashMap<String, Object>();
			Element root = parseXml(info);
			NodeList list = root.getElementsByTagName("textfield");
			if (list != null) {
				for (int i = 0; i < list.getLength(); i++) {
					Node item = list.item(i);
					Node id = item.getAttributes().getNamedItem("id");
					switch (id.getNodeValue()) {
					case "type":
						map.put("type", item.getTextContent());
						break;
					case "docid":
						map.put("docid", item.getTextContent());
						break;
					case "selectStepId":
						map.put("selectStepId", item.getTextContent());
						break;
					}
				}
				if (map.get("type") != null) {
					list = root.getElementsByTagName("container");
					if (list == null)
						return null;
					Node node = null;
					switch (map.get("type").toString()) {
					case "step":
						List<Step> steps = new ArrayList<OfficeWork.Step>();
						for (int i = 0; i < list.getLength(); i++) {
							Step step = new OfficeWork().new Step();
							node = list.item(i);
							String flow = node.getTextContent();
							String[] arr = flow.split("#dis#");
							String[] arr1 = arr[1].split("#c#");
							// For steps, #c# fields 0 to 2 are name, opistemp and befellowUsers,
							// and the hidden third #dis# part is the oid.
							step.name = arr1[0];/* 名称 */
							step.opistemp = arr1[1];/* 是否可以修改步骤 */
							step.befellowUsers = arr1[2];/* 是否可以设置办理人员 */
							step.oid = arr[2].replace("#hid#", "");/* 传回字段 */
							steps.add(step);
						}
						map.put("list", steps);
						break;
					case "dept-person":
						List<StepPerson> persons = new ArrayList<OfficeWork.StepPerson>();
						for (int i = 0; i < list.getLength(); i++) {
							StepPerson step = new OfficeWork().new StepPerson();
							node = list.item(i);
							String flow = node.getTextContent();
							String[] arr = flow.split("#dis#");
							// For persons, every #c# marker is removed from the middle part to
							// form the name, so "Ann#c#" gives "Ann".
							step.name = arr[1].replace("#c#", "");/* 名称 */
							step.oid = arr[2].replace("#hid#", "");/* 传回字段 */
							persons.add(step);
						}
						map.put("list", persons);
						break;
					default:
						break;
					}
				}
			} else
				return null;
		} catch (Exception e) {
			Log.e("XmlPullTool", "workSubmit:" + e.toString());
			map = null;
		}
		return map;
	}

	/**
	 * 填写服务器地址，
	 */
	public Map<String, String> readConnectResult(String info) {
		// Returns the text of the first textfield with id company as "result", and the first
		// screen element's title as "title", or "" when absent. result is null when no such field
		// exists, and a parse failure returns null instead of a map.
		Map<String, String> map = null;
		try {
			map = new HashMap<String, String>();
			String company = null;
			Element root = parseXml(info);
			NodeList nodeList = root.getElementsByTagName("textfield");
			Node item = null;
			String value = null;
			// The loop stops once company is set; getTextContent on an element gives a string, so
			// the first company field ends it.
			for (int i = 0; i < nodeList.getLength() && company == null; i++) {
				item = nodeList.item(i);
				Node name = item.getAttributes().getNamedItem("id");
				if (name != null && name.getNodeValue() != null) {
					value = name.getNodeValue();
					switch (value) {
					case "company":
						company = item.getTextContent();
						break;
					}
				}
			}
			item = root.getElementsByTagName("screen").item(0);
			String tittle = "";
			if (item != null) {
				Node t = item.getAttributes().getNamedItem("title");
				if (t != null && t.getNodeValue() != null) {
					tittle = t.getNodeValue();
				}
			}
			map.put("result", company);
			map.put("title", tittle);
		} catch (Exception e) {
			Log.e("XmlPullTool", "conn:" + e.toString());
			map = null;
		}

		return map;
	}

}

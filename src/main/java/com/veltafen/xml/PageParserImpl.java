/*
 * Turns page XML into one FormState that every step writes into. parsePage(String) builds a DOM
 * and hands the root to parsePage(Node), which reads the root's attributes and treats its first
 * child as the form, that child's next sibling as actions and the sibling after as validates. Form
 * children are dispatched by lowercased tag name to static parse methods of the request classes;
 * scrollpane recurses back into parseChildren and container goes through parseContainer.
 * FormState's maxLength is set to a page-kind code along the way, and the last assignment wins.
 */
package com.veltafen.xml;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.request.ActionDef;
import com.veltafen.request.DialogDef;
import com.veltafen.request.FieldValidate;
import com.veltafen.request.ImageList;
import com.veltafen.request.Link;
import com.veltafen.request.MenuItem;
import com.veltafen.request.Panel;
import com.veltafen.request.PictureButton;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.SelectWidget;
import com.veltafen.request.TextBlock;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.request.Toolbar;
import com.veltafen.request.UploadField;
import com.veltafen.request.WeekView;
import com.veltafen.request.WeekView2;
import com.veltafen.request.FormattedField;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 页面xml格式:[pageForm ={ title, 内容 }, actions, validates]
 * @description 将页面XML解析为 FormState
 */
public class PageParserImpl implements PageParser {

    private Map entries = new HashMap();

    /**
     * Alert pages skip the form walk entirely; the whole page node goes to DialogDef.parseDialog.
     */
    private void parseAttributes(Node node, FormState formState) {
        DialogDef.parseDialog(node, formState);
    }

    /**
     * Walks every direct child, text and comment nodes included; because names are lowercased
     * first, tags match case-insensitively and any other name, such as #text, is ignored. A nested
     * scrollpane re-enters this method with the same FormState, so its contents land beside the
     * outer ones.
     */
    private void parseChildren(Node node, FormState formState) {
        Node parent = node;
        NodeList children = parent.getChildNodes();
        for (int j = 0; j < children.getLength(); j++) {
            Node child = children.item(j);
            String childName = child.getNodeName().toLowerCase();
            if (childName.equals("scrollpane")) {
                parseScrollPane(child, formState);
            } else if (childName.equals("weekcalendar")) {
                WeekView.parseWeekView(child, formState);

            } else if (childName.equals("monthcalendar")) {
                WeekView2.parse(child, formState);

            } else if (childName.equals("picture")) {
                TextBlock.parse(child, formState);
            }else if (childName.equals("container")){
                parseContainer(child,formState);
            } else if (childName.equals("textfield") || childName.equals("xtextarea")) {
                // A textfield or xtextarea with visible="false" becomes a TextLabel; any other
                // value, or no visible attribute, becomes a TextWidget with no label node, visible
                // true and an empty field name.
                Node visible = child.getAttributes().getNamedItem("visible");
                if (visible != null) {
                    if(visible.getNodeValue().equals("false")){
                        TextLabel.parse(child,formState);
                    }else {
                        TextWidget.parse(null,child,true,"",formState);
                    }
                }else {
                    TextWidget.parse(null,child,true,"",formState);
                }
            } else if (childName.equals("button")) {
                PictureButton.parsePictureButton(child, formState);
            } else if (childName.equals("xlist")) {
                // Sets maxLength to 1 before the list is parsed; a later container led by an
                // xbutton resets it to 0, and on a tree page this replaces the earlier 2, so a
                // tree page holding an xlist ends with 1.
                formState.setMaxLength(1);

                PictureGroup.parse(child,formState);

            } else if (childName.equals("screenfirstmenu")) {
                parseScreenFirstMenu(child, formState);
            } else if (childName.equals("screensecondmenu")) {
                parseScreenSecondMenu(child, formState);
            } else if (childName.equals("tree")) {
                // A tree child only marks the form editable; its own children are not walked.
                formState.setEditable(true);

            }else if (childName.equals("fileupload")){// 附件上传
                UploadField.parse(child, formState);
            }
        }
        if (formState.getMaxLength() == 2) {

        }
    }

    /**
     * The parsed first-level menu is stored as the form header; parseScreenSecondMenu does the
     * same for the footer.
     */
    private void parseScreenFirstMenu(Node child, FormState formState) {
        MenuItem menu = MenuItem.parse(child, formState);
        formState.setHeader(menu);
    }


    private void parseScreenSecondMenu(Node child, FormState formState) {
        MenuItem menu = MenuItem.parse(child, formState);
        formState.setFooter(menu);
    }

    /**
     * Reads visible (default true; Boolean.parseBoolean turns anything but a case-insensitive
     * "true" into false) and id (default empty), then looks only at the first child and that
     * child's next sibling. Names here are compared case-sensitively with no whitespace skipping,
     * so indentation between the tags makes the first child a text node and nothing is parsed.
     */
    private void parseContainer(Node child,FormState formState){
        Node container = child;
        boolean visible = true;
        Node attVisible = container.getAttributes().getNamedItem("visible");
        if(attVisible!=null){
            visible = Boolean.parseBoolean(attVisible.getNodeValue());
        }
        String fieldName = "";
        Node idAtt = container.getAttributes().getNamedItem("id");
        if(idAtt!=null){
            fieldName = idAtt.getNodeValue();
        }
        NodeList panels = container.getChildNodes();
        if(panels.getLength()!=0){
            Node textNode = panels.item(0);
            // A container whose first child is text is a labelled field: the tag of the following
            // sibling picks the parser, which receives the label node, the value node, the
            // visibility and the container id.
            if(textNode.getNodeName().equals("text")){
                Node valueNode = textNode.getNextSibling();
                if(valueNode!=null){
                    if(valueNode.getNodeName().equals("textfield") || valueNode.getNodeName().equals("xtextarea")){
                        // The value element must carry an id attribute, or this line throws
                        // NullPointerException, which nothing in the DOM walk catches, so it
                        // leaves parsePage.
                        String fieldID =   valueNode.getAttributes().getNamedItem("id").getNodeValue();
                        Node con = valueNode.getAttributes().getNamedItem("constraints");
                        // With a constraints attribute only the value password produces anything,
                        // via Link.parse; other constraint values add nothing to the form.
                        if(con!=null){
                            String value = con.getNodeValue();
                            if("password".equals(value))
                                Link.parse(textNode,valueNode,formState);
                        }else {
                            TextWidget.parse(textNode,valueNode,visible,fieldName,formState);
                        }
                    }else if(valueNode.getNodeName().equals("checkboxGroup")){
                        Toolbar.parse(textNode,valueNode,visible,fieldName,formState);
                    }else if (valueNode.getNodeName().equals("container")){
                        Panel.parse(textNode,valueNode,visible,fieldName,formState);
                    }else if(valueNode.getNodeName().equals("choice")){
                        // The element after the choice, which may be null, is passed on as the
                        // third node.
                        Node choiceNode = null;
                        try{
                            choiceNode = valueNode.getNextSibling();
                        }catch(Exception exception){

                        }
                        SelectWidget.parse(textNode,valueNode,choiceNode,visible,fieldName,formState);
                    }else if(valueNode.getNodeName().equals("datefield")){
                        FormattedField.parse(textNode,valueNode,visible,fieldName,formState);
                    }
                }
            }else if(textNode.getNodeName().equals("xbutton")){
                formState.setMaxLength(0);
                ImageList.parse(container, formState);
            }
        }else {
            // An empty container still adds a Panel, with null label and value nodes, visible true
            // and an empty id.
            Panel.parse(null,null,true,"",formState);
        }
    }

    /**
     * Only an autoscroll value of exactly "true" sets visible; the pane's children are then parsed
     * into the same FormState as if they were direct form children.
     */
    private void parseScrollPane(Node child, FormState formState) {
        Node autoscroll = child.getAttributes().getNamedItem("autoscroll");
        if ((autoscroll != null) && (autoscroll.getNodeValue().equals("true"))) {
            formState.setVisible(true);
        }
        parseChildren(child, formState);
    }

    /**
     * The text becomes bytes in the platform default charset, and any parser failure is rethrown
     * as is through rethrowUnchecked, so callers can receive a SAXException or IOException even
     * though none is declared.
     */
    @Override
    public FormState parsePage(String source) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            ByteArrayInputStream in = new ByteArrayInputStream(source.getBytes());
            Document document = db.parse(in);
            return parsePage(document.getDocumentElement());
        } catch (Exception e) {
            throw rethrowUnchecked(e);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw;
        // the cast is erased at run time and the original exception object is thrown unchanged.
        // The method never returns, and its return type only lets callers write throw in front of
        // the call.
        throw (T) thrown;
    }

    //-------------解析处理 : 分析页面元素-----------------
    @Override
    public FormState parsePage(Node pageNode) {
        // A fresh FormState per call: busType becomes the hint, type selects alert or tree
        // handling, and onload becomes the submit URL.
        FormState formState = new FormState();
        Node type = pageNode.getAttributes().getNamedItem("busType");
        if (type != null) formState.setHint(type.getNodeValue());

        Node alertType = pageNode.getAttributes().getNamedItem("type");
        if (alertType != null) {
            String tt = alertType.getNodeValue();
            // An alert page returns right after DialogDef parsing with maxLength 3; title, form
            // children, actions and validates are not read.
            if (tt.equals("alert")) {
                formState.setMaxLength(3);
                parseAttributes(pageNode, formState);
                return formState;
            } else if (tt.equals("tree")) {// it is a tree resource.
                Log.i("PageParseEngineDomImpl", "it is a tree source----------");
                // A tree page sets maxLength 2 but parsing continues, so a later xlist or xbutton
                // container can replace it.
                formState.setMaxLength(2);
            }
        }

        Node onLoadAction = pageNode.getAttributes().getNamedItem("onload");
        if (onLoadAction != null) formState.setSubmitUrl(onLoadAction.getNodeValue());

        Log.i("PageParseEngineDomImpl", "pageNode--------------" + pageNode.getNodeName());

        // The form must be the root's first child and an element: whitespace before it, or an
        // empty root, makes the next line throw NullPointerException, and nothing here catches it.
        Node formNode = pageNode.getFirstChild();
        Node titleText = formNode.getAttributes().getNamedItem("title");
        if (titleText != null) formState.setTitle(titleText.getNodeValue());
        // no matter each sub-element,must go to parse recursively.
        parseChildren(formNode, formState);
        // Actions are the form's next sibling; a missing sibling throws NullPointerException at
        // the log call, which is caught, so pages without actions still parse.
        Node actionNode = null;
        try {
            actionNode = formNode.getNextSibling();
            Log.i("PageParseEngineDomImpl", actionNode.getNodeName());
            ActionDef.parseActions(actionNode, formState);
        } catch (Exception e) {
            Log.d("PageParseEngineDomImpl", "no actions node...");
        }
        // Validates are the sibling after actions. If there was no actions sibling, actionNode is
        // null and this throws and is caught; if ActionDef itself threw, actionNode is already set
        // and validates are still read.
        try {
            Node node = actionNode.getNextSibling();
            if (node != null) {
                Log.i("PageParseEngineDomImpl", node.getNodeName());
                FieldValidate.parseValidates(node, formState);
            }
        } catch (Exception e) {
            Log.d("PageParseEngineDomImpl", "no validates node...");
        }
        // A maxLength still at -1 after parsing becomes 4; the values 0 to 3 set above are kept.
        if (formState.getMaxLength() == -1)
            formState.setMaxLength(4);


        return formState;
    }

}

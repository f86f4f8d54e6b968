// Stand-in for the host's widget base: a named widget with a parent, ordered children, state and callbacks fired by reflection.
package com.lanvebex.catjdialog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.utils.Message;

public class CATDialog {

	private final String name;
	private CATDialog parent;
	private final Vector<CATDialog> children = new Vector<>();
	private final ArrayList<Object[]> callbacks = new ArrayList<>();
	private boolean visible = true;
	private boolean enable = true;
	private String title;
	private Message status;
	CATDocumentManager manager;

	public CATDialog(CATDialog parent, String name) {
		this.parent = parent;
		this.name = name;
		if (parent != null)
			parent.children.add(this);
	}

	public String getName() {
		return name;
	}

	public CATDialog getParent() {
		return parent;
	}

	/** The children in creation order, as they are now (destroying one while enumerating is safe). */
	public Enumeration getChildren() {
		return new Vector<>(children).elements();
	}

	public CATDialog getChild(String childName) {
		for (CATDialog child : children)
			if (child.name.equals(childName))
				return child;
		return null;
	}

	/** The first descendant of that name, depth first. */
	public CATDialog findDescendant(String descendantName) {
		for (CATDialog child : children) {
			CATDialog found = child.name.equals(descendantName) ? child : child.findDescendant(descendantName);
			if (found != null)
				return found;
		}
		return null;
	}

	public String getPath() {
		return parent == null ? name : parent.getPath() + "/" + name;
	}

	public CATSession getSession() {
		return CATSession.getCurrentSession();
	}

	public String getNLS(String key, String catalog) {
		return getSession().getMessageCatalog().get(catalog, key);
	}

	public void setConstraints(CATDialog child, GC constraints) {
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean getEnable() {
		return enable;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setStatusMessage(Message status) {
		this.status = status;
	}

	public Message getStatusMessage() {
		return status;
	}

	/** Leaves the parent. */
	public void requestDestruction() {
		if (parent != null)
			parent.children.remove(this);
		parent = null;
	}

	public CATNotification getDestroyNotification() {
		return new CATNotification("Destroy");
	}

	/** On a notification of that name, target.methodName(source, notification, data) is called. */
	public void addCallback(CATNotification notification, Object target, String methodName, Object data) {
		callbacks.add(new Object[] { notification.getName(), target, methodName, data });
	}

	/** Calls the callbacks of the notification in registration order; the notification's own data, if any, replaces theirs. */
	public void fire(CATNotification notification) {
		for (Object[] cb : new ArrayList<>(callbacks))
			if (cb[0].equals(notification.getName()))
				invoke(cb[1], (String) cb[2], this, notification,
						notification.getData() != null ? notification.getData() : cb[3]);
	}

	static void invoke(Object target, String methodName, CATDialog source, CATNotification notification, Object data) {
		try {
			target.getClass().getMethod(methodName, CATDialog.class, CATNotification.class, Object.class)
					.invoke(target, source, notification, data);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("callback " + methodName, e);
		}
	}
}

package org.brinorel.qms.admin.editors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.brinorel.qms.ui.util.ITableViewerModel;

/**
 * <p/>
 * Content Model for table viewer.
 * 
 * @see org.brinorel.qms.ui.util.ITableViewerModel
 */
public class AdminListModel {
	/** List model {@link java.util.Collection} to contain the contents */
	private Collection objectList;
	/** The registered table viewers notified of changes, kept in a {@link java.util.HashSet} */
	private Set<ITableViewerModel> changeListeners;

	/**
	 * Creates a model with an empty list.
	 */
	public AdminListModel() {
		// The list is created here, so add and insert work on it as a List.
		this(new ArrayList());
		changeListeners = new HashSet<ITableViewerModel>();
	}

	/**
	 * Constructor to pass in the object.
	 * @param objectList the {@link java.util.Collection}, an empty list is used if null
	 */
	public AdminListModel(Collection objectList) {
		// A null collection is replaced by an empty ArrayList, so getObjects never returns null.
		if (objectList == null) {
			objectList = new ArrayList();
		}
		// The given collection is kept as it is, not copied. Changes made through this model show
		// in the caller's collection, and the other way round.
		this.objectList = objectList;
		changeListeners = new HashSet<ITableViewerModel>();
	}

	/**
	 * Get the objects of the {@link java.util.Collection}.
	 * @return {@link #objectList}.
	 */
	public Collection getObjects() {
		// This returns the live collection. Changing it directly bypasses the listener
		// notifications.
		return objectList;
	}

	/**
	 * Add the object to the end of the {@link java.util.Collection}. Then notify every registered change listener. 
	 * @param obj the selected {@link Object} placed into a {@link java.util.Collection}.
	 * @see #objectList
	 * @see #changeListeners
	 */
	public void addObject(Object obj) {
		((List)objectList).add(objectList.size(), obj);

		// Listeners are notified after the list has changed, each with the same object.
		for (ITableViewerModel viewer : changeListeners) {
			viewer.add(obj);
		}
	}

	/**
	 * Insert an {@link Object} at a position into a {@link java.util.Collection}. Null objects are ignored.
	 * @param position the index to insert at
	 * @param obj the selected {@link Object} placed into a {@link java.util.Collection}.
	 * @see #objectList
	 * @see #changeListeners
	 */
	public void insertObject(int position, Object obj) {
		// Null objects are dropped before the list is touched, so listeners never see a null
		// insert. The position must lie between 0 and size, or List.add throws
		// IndexOutOfBoundsException. Add and insert cast the collection to List, so a collection
		// passed in that is not a List fails here with ClassCastException.
		if (obj == null) {
			return;
		}
		((List)objectList).add(position, obj);

		for (ITableViewerModel viewer : changeListeners) {
			viewer.insert(obj, position);
		}
	}

	/**
	 * Removes an {@link Object} from a {@link java.util.Collection}.
	 * @param obj the selected {@link Object} removed from a {@link java.util.Collection}.
	 * @see #objectList
	 * @see #changeListeners
	 */
	public void removeObject(Object obj) {
		// Only the first equal element is removed. Listeners are told to remove the object even
		// when it was not in the collection.
		objectList.remove(obj);

		for (ITableViewerModel viewer : changeListeners) {
			viewer.remove(obj);
		}
	}

	/**
	 * Notifies the change listeners of a changed {@link Object}, then moves it to the end of the {@link java.util.Collection}.
	 * @param obj the changed {@link Object} of the {@link java.util.Collection}.
	 * @see #objectList
	 * @see #changeListeners
	 */
	public void objectChanged(Object obj) {
		// Listeners update before the object moves, and they are not told of the move. An object
		// that was not in the collection is appended to it.
		for (ITableViewerModel viewer : changeListeners) {
			viewer.update(obj);
		}
		objectList.remove(obj);
		objectList.add(obj);
	}

	/**
	 * Remove a change listener.
	 * @param viewer the {@link org.brinorel.qms.ui.util.ITableViewerModel}.
	 * @see #changeListeners
	 */
	public void removeChangeListener(ITableViewerModel viewer) {
		changeListeners.remove(viewer);
	}
	/**
	 * Add a change listener to the {@link java.util.HashSet}.
	 * @param viewer the {@link org.brinorel.qms.ui.util.ITableViewerModel}.
	 * @see #changeListeners
	 */
	public void addChangeListener(ITableViewerModel viewer) {
		// The listeners are kept in a HashSet, so adding the same viewer twice registers it once
		// and it is notified once. The order of notification is not defined.
		changeListeners.add(viewer);
	}
}

/*
 * Exposes one slot of CompactHashMap's parallel key and value arrays as a map entry. The key is
 * fixed at creation, while the index is cached and rechecked by seekIndex before each array
 * access; when the map has a delegate map, getValue and setValue go to it and leave the arrays
 * alone.
 */
package app.player;

import java.util.Map;

public final class ArrayMapEntry extends AbstractMapEntry {
	public int index;
	public final java.lang.Object key;
	public final CompactHashMap owner;
	public ArrayMapEntry(CompactHashMap map,int index) {
		super();
		this.owner = map;
		this.key = map.keyArray()[index];
		this.index = index;
	}
	// Re-resolves the index when the backing arrays have changed since this entry was created
	public final void seekIndex(){
		int index = this.index;
		java.lang.Object key = this.key;
		CompactHashMap map = this.owner;
		// The cached slot is kept only if it is in range and still holds an equal key; otherwise
		// indexOf looks the key up again.
		if (index != -1 && index < map.size()) {
			if (com.google.common.base.Objects.equal(key,map.keyArray()[this.index])) {
				return;
			}
		}
		this.index = map.indexOf(key);
	}
	@Override public final java.lang.Object getKey(){
		return this.key;
	}
	@Override public final java.lang.Object getValue(){
		CompactHashMap map = this.owner;
		Map delegate = map.delegateMap();
		if (delegate != null) {
			return delegate.get(this.key);
		}
		this.seekIndex();
		if (this.index == -1) {
			return null;
		}
		return map.valueArray()[this.index];
	}
	@Override public final java.lang.Object setValue(java.lang.Object value){
		CompactHashMap map = this.owner;
		Map delegate = map.delegateMap();
		Object entryKey = this.key;
		if (delegate != null) {
			return delegate.put(entryKey, value);
		}
		this.seekIndex();
		int objIndex = this.index;
		if (objIndex == -1) {
			// When seekIndex finds no slot for the key, the key is put back into the map and null
			// is returned as the old value.
			map.put(entryKey,value);
			return null;
		}
		Object oldVal = map.valueArray()[objIndex];
		map.valueArray()[objIndex] = value;
		return oldVal;
	}
}

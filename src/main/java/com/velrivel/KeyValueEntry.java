/*
 * Plain mutable holder for a key, a value and an enabled flag.
 */
package com.velrivel;

class KeyValueEntry {
    public String key;
    public String value;
    public boolean enabled;
}

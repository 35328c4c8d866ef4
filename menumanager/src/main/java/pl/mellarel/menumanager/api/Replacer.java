/*
 * A single-method string transformation, usable as a lambda.
 */
package pl.mellarel.menumanager.api;

public interface Replacer {

    String replace(String str);

}

/*
 * An empty abstract root that makes every subclass, such as the entities, Serializable.
 */
package im.dart.boot.common.data;

import java.io.Serializable;

public abstract class Base implements Serializable {
}

/*
 * Empty abstract base whose only effect is to make every subclass Serializable.
 */
package ir.mimelin.android.data.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}

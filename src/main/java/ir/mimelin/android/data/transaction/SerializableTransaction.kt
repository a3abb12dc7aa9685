/*
 * A BaseModel that adds Java serialization and no fields of its own.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class SerializableTransaction : BaseModel(), Serializable

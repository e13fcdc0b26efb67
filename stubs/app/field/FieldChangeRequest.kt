// Stands in for the SDK library's report attachment under the name the decompiled report form's click gives it
// (MultiActionClickListener kind 0).
package app.field

typealias FieldChangeRequest = com.instabug.library.model.Attachment

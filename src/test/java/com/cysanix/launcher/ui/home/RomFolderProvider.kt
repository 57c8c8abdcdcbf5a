package com.cysanix.launcher.ui.home

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File
import org.robolectric.Robolectric

/**
 * Serves a folder of the test as the document tree a user picks for an emulator tab: the document
 * and children queries DocumentFile makes, and opening a file. (DocumentsProvider itself only
 * answers the query form of Android O, which Robolectric's resolver does not use.)
 */
class RomFolderProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = file(DocumentsContract.getDocumentId(uri))
        val files = if (uri.lastPathSegment == "children") file.listFiles().orEmpty().sortedBy { it.name } else listOf(file)
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE)
        return MatrixCursor(columns).apply {
            files.forEach { child ->
                addRow(columns.map { column ->
                    when (column) {
                        Document.COLUMN_DOCUMENT_ID -> if (child == folder) ROOT else "$ROOT/${child.name}"
                        Document.COLUMN_DISPLAY_NAME -> child.name
                        Document.COLUMN_MIME_TYPE -> if (child.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                        Document.COLUMN_SIZE -> child.length()
                        Document.COLUMN_LAST_MODIFIED -> child.lastModified()
                        else -> null
                    }
                })
            }
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    private fun file(documentId: String) = File(folder, documentId.removePrefix(ROOT).removePrefix("/"))

    companion object {
        private const val AUTHORITY = "com.cysanix.test.roms"
        private const val ROOT = "roms"
        private lateinit var folder: File

        /** Registers the provider over folder and returns the tree URI of the folder. */
        fun register(folder: File): Uri {
            this.folder = folder
            Robolectric.buildContentProvider(RomFolderProvider::class.java).create(AUTHORITY)
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT)
        }
    }
}

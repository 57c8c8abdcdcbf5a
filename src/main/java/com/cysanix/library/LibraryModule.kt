/*
 * Builds the Room database once per component and hands out its DAO for injection.
 */
package com.cysanix.library

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object LibraryModule {
    /**
     * The file name of the database in the app's database storage.
     */
    private const val DATABASE_NAME = "lair-launcher.db"

    /**
     * If the version changes and no migration is given, Room drops and recreates the tables, so
     * all stored ROM rows are lost.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context,
    ): LairDatabase =
        Room.databaseBuilder(
            context,
            LairDatabase::class.java,
            DATABASE_NAME,
        ).fallbackToDestructiveMigration().build()

    /**
     * This provider is unscoped, but each call asks the same singleton database for its DAO.
     */
    @Provides
    fun provideRomDao(database: LairDatabase): RomDao = database.romDao()
}

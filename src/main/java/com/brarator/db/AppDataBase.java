package com.brarator.db;

import androidx.room.RoomDatabase;

import com.brarator.crud.CajaDao;
import com.brarator.crud.PremioCajaDao;
import com.brarator.crud.PremioObtenidoDao;
import com.brarator.crud.PremioSorteoDao;
import com.brarator.crud.SorteoDao;

/**
 * Room database exposing one DAO per table. Its concrete subclass, AppDataBase_Impl in this
 * package, holds the schema and builds the DAO instances; Room.databaseBuilder finds it by name.
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract PremioCajaDao premioCajaDao();
    public abstract PremioSorteoDao premioSorteoDao();
    public abstract SorteoDao sorteoDao();
    public abstract CajaDao cajaDao();
    public abstract PremioObtenidoDao premioObtenidoDao();
}

package com.brarator.db;

import androidx.room.RoomDatabase;

import com.brarator.crud.CajaDao;
import com.brarator.crud.PremioCajaDao;
import com.brarator.crud.PremioObtenidoDao;
import com.brarator.crud.PremioSorteoDao;
import com.brarator.crud.SorteoDao;

/**
 * Room database exposing one DAO per table; Room builds the concrete subclass with the schema and
 * the DAO instances.
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract PremioCajaDao premioCajaDao();
    public abstract PremioSorteoDao premioSorteoDao();
    public abstract SorteoDao sorteoDao();
    public abstract CajaDao cajaDao();
    public abstract PremioObtenidoDao premioObtenidoDao();
}

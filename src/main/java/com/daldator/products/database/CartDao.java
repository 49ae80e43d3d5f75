/*
 * Declares the cart operations Room implements: read every row, insert or update with ABORT on
 * constraint conflicts, delete one row, empty the table, or set a quantity by product id.
 */
package com.daldator.products.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CartDao {
    @Query("SELECT * FROM cart")
    List<CartPojoClass> getAll();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(CartPojoClass cartPojoClass);

    @Delete
    void delete(CartPojoClass cartPojoClass);


    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(CartPojoClass cartPojoClass);

    @Query("DELETE FROM cart")
    void deleteTable();

    /**
     * Matches on productId, not uid, so every row sharing that product id gets the new quantity,
     * which is stored as text.
     */
    @Query("UPDATE cart SET productQuantity= :productQuantity Where productId= :productId")
    void updateQantity(String productQuantity, String productId);


}

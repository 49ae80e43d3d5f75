/*
 * Implements CartDao on one RoomDatabase by pairing each operation with a compiled SQL statement
 * and running it in its own transaction. The constructor builds every statement holder up front.
 * Each write method binds values from a CartPojoClass or from plain strings, executes, then marks
 * the transaction successful, so a thrown error rolls it back. getAll walks a cursor over the cart
 * table and rebuilds CartPojoClass objects column by column. Every method blocks the calling
 * thread until the database work finishes.
 */
package com.daldator.products.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_Impl implements CartDao {
  // Database that every statement and transaction in this class runs against; set once in the
  // constructor.
  private final RoomDatabase __db;

  // Insert statement holder that binds all six columns of a cart row.
  private final EntityInsertionAdapter<CartPojoClass> __insertionAdapterOfCartPojoClass;

  // Deletes by uid alone, so only the uid of the passed object matters.
  private final EntityDeletionOrUpdateAdapter<CartPojoClass> __deletionAdapterOfCartPojoClass;

  // Rewrites every column of the row whose uid matches the object's uid.
  private final EntityDeletionOrUpdateAdapter<CartPojoClass> __updateAdapterOfCartPojoClass;

  // Compiled statements for the two custom queries, reused across calls: acquired at the start of
  // each call and released after it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQantity;

  public CartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartPojoClass = new EntityInsertionAdapter<CartPojoClass>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a uid of 0 as NULL instead of 0. OR ABORT makes a constraint conflict fail
        // the statement with an exception.
        return "INSERT OR ABORT INTO `cart` (`uid`,`productName`,`productPrice`,`productId`,`productImage`,`productQuantity`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartPojoClass value) {
        // Positions 2 to 6 follow the column order in the query; a null getter value is bound with
        // bindNull instead of bindString.
        stmt.bindLong(1, value.getUid());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductPrice());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getProductImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductImage());
        }
        if (value.getProductQuantity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductQuantity());
        }
      }
    };
    this.__deletionAdapterOfCartPojoClass = new EntityDeletionOrUpdateAdapter<CartPojoClass>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cart` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartPojoClass value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfCartPojoClass = new EntityDeletionOrUpdateAdapter<CartPojoClass>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `cart` SET `uid` = ?,`productName` = ?,`productPrice` = ?,`productId` = ?,`productImage` = ?,`productQuantity` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartPojoClass value) {
        // The uid is bound twice. Position 1 writes it back unchanged and position 7 selects the
        // row in the WHERE clause. If no row has this uid, nothing changes and no error is raised.
        stmt.bindLong(1, value.getUid());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductPrice());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getProductImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductImage());
        }
        if (value.getProductQuantity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductQuantity());
        }
        stmt.bindLong(7, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQantity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders: quantity first, product id second. updateQantity binds them in that
        // order.
        final String _query = "UPDATE cart SET productQuantity= ? Where productId= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CartPojoClass cartPojoClass) {
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful was reached. An ABORT conflict
    // throws before that point, so the insert is rolled back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartPojoClass.insert(cartPojoClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CartPojoClass cartPojoClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an object that has no stored row changes nothing.
      __deletionAdapterOfCartPojoClass.handle(cartPojoClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CartPojoClass cartPojoClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCartPojoClass.handle(cartPojoClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every cart row; the table itself remains.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public void updateQantity(String productQuantity, String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQantity.acquire();
    // Arguments bind by 1-based position, matching the two ? marks in the query.
    int _argIndex = 1;
    if (productQuantity == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productQuantity);
    }
    _argIndex = 2;
    // A null productId binds NULL, and productId = NULL is never true in SQL, so no row is
    // updated.
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQantity.release(_stmt);
    }
  }

  @Override
  public List<CartPojoClass> getAll() {
    final String _sql = "SELECT * FROM cart";
    // Takes a pooled query object with zero arguments; it is released in finally together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
      final int _cursorIndexOfProductQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "productQuantity");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<CartPojoClass> _result = new ArrayList<CartPojoClass>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartPojoClass _item;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpProductPrice;
        _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpProductImage;
        _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        final String _tmpProductQuantity;
        _tmpProductQuantity = _cursor.getString(_cursorIndexOfProductQuantity);
        // The constructor takes the five product fields, so uid is set afterwards from its own
        // column.
        _item = new CartPojoClass(_tmpProductName,_tmpProductPrice,_tmpProductId,_tmpProductImage,_tmpProductQuantity);
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

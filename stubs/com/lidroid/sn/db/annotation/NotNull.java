// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the @NotNull annotation of its SQLite ORM.
package com.lidroid.sn.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
}

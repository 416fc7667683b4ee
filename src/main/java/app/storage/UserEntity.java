/*
 * Plain holder for one UserTable row: id, user id, username and password.
 */
package app.storage;

public final class UserEntity
{
    public int id;
    
    public String password;
    
    public String userId;
    
    public String username;
}

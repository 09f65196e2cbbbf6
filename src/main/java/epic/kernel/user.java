/*
 * Holds number_of_users user_instance objects in an array, each created with its own index from 0
 * upward.
 */
package epic.kernel;

class user
{
   public user(int number_of_users)
   {
        this.number_of_users = number_of_users;
        user_instance = new user_instance[number_of_users];
        for(int n=0; n<number_of_users; n++)
        {
           user_instance[n] = new user_instance(n);
        }

   }
   String this_user = new String("Usr");
   user_instance  user_instance[];
   int socket;
   int number_of_users;
}

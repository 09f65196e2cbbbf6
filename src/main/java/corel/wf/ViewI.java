package corel.wf;

  /**
    * WordFlair is designed to separate the view logic from the data logic.
    * Because a document can have more than one view, and because different view types
    * can reference the same data, the data must not be dependent on a particular
    * view.  Data elements (Content elements) can communicate with any view that has
    * been "attached" to the data, allowing the view to update itself to show the
    * changed data.
    *
    * <p>This interface defines the protocol that a view must implement in order to
    * receive notification of changes to the document's data.
    */

    public interface ViewI {

      // structure report methods

      /**
        * Called to report that the content elements in the scene have been changed.
        * @param scene the changed content element
        * @param index first tap in the scene (inclusive)
        * @param offset last tap in the scene (exclusive)
        * @see reportTapDeleted(), reportTapInserted(), and reportTapChanged()
        */
        public void reportSceneReshaped(Scene scene, int index, int offset);

        /**
          * Called when the given content element has been deleted.
          * @param scene scene to delete
          */
          public void reportSceneDeleted(Scene scene);

          /**
            * Called when the given content element has been inserted.
            * @param scene scene to insert
            */
            public void reportSceneInserted(Scene scene);

            /**
              * Called to request a repaint within the given bounds of the view.  The
              * coordinates passed as arguments are relative to the content element
              * given in the argument of the method.
              * @param scene content element to repaint
              * @param x top-left x coordinate to repaint
              * @param y top-left y coordinate to repaint
              * @param w bottom-right x coordinate to repaint
              * @param h bottom-right y coordinate to repaint
              */
              public void requestRepaint(Scene scene, int x, int y, int w, int h);

              /**
                * Called to report that the given tap has been deleted from the
                * given scene.
                * @param scene scene that contains tap
                * @param tap the deleted tap
                */
                public void reportTapDeleted(Content scene, Content tap);

                /**
                  * Called to report that the given tap has been inserted into the
                  * given scene.
                  * @param scene scene that contains tap
                  * @param tap the inserted tap
                  */
                  public void reportTapInserted(Content scene, Content tap);

                  /**
                    * Called to report that the given tap within the given scene
                    * has changed.  The third argument for this method is specific
                    * to the class of the tap.
                    * @param scene scene that contains tap
                    * @param tap Information about the tap.
                    * @param data The contents of argument is specific to tap's class.
                    */
                    public void reportTapChanged(Content scene, Content tap, Object data);
                  }

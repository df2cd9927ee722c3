/*
 * Holds one post: its id, text content, a time string, an image list, a comment list, comment and
 * like counts, a boolean like flag and the author's user record. UserDTO is shared between the
 * post author and each CommentDTO's author, so one type describes both. The lists are typed
 * ArrayList rather than List, so any value assigned to them must be an ArrayList.
 */
package com.jaldador.netword.bean;

import java.util.ArrayList;

public class QuanBean {
    private int id;
    private String content;
    private String time;
    /**
     * The getter and setter pass this list by reference, so edits made through either side change
     * what the bean holds.
     */
    private ArrayList<String> images;
    private ArrayList<CommentDTO> comments;
    /**
     * comment_count is held separately from comments, and nothing here keeps it equal to
     * comments.size(), so a partial comment list can sit beside a larger count.
     */
    private int comment_count;
    private int likes;
    /**
     * Stored as a boolean, unlike the int is_like in RankBean; the getter keeps the getIs_like
     * name.
     */
    private boolean is_like;
    private UserDTO user_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<CommentDTO> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentDTO> comments) {
        this.comments = comments;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean getIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public UserDTO getUser_info() {
        return user_info;
    }

    public void setUser_info(UserDTO user_info) {
        this.user_info = user_info;
    }

    public static class UserDTO {
        private String avatar;
        private String nickname;
        private String level_image;
        /**
         * level_code is an int here, while RankBean.UserInfoDTO stores a field of the same name as
         * a String.
         */
        private int level_code;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel_image() {
            return level_image;
        }

        public void setLevel_image(String level_image) {
            this.level_image = level_image;
        }

        public int getLevel_code() {
            return level_code;
        }

        public void setLevel_code(int level_code) {
            this.level_code = level_code;
        }
    }

    public static class CommentDTO {
        private String content;
        /**
         * An int that defaults to 0 when never set; this class attaches no meaning to its values.
         */
        private int examined_status;
        private UserDTO user_info;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getExamined_status() {
            return examined_status;
        }

        public void setExamined_status(int examined_status) {
            this.examined_status = examined_status;
        }

        public UserDTO getUser_info() {
            return user_info;
        }

        public void setUser_info(UserDTO user_info) {
            this.user_info = user_info;
        }
    }
}
